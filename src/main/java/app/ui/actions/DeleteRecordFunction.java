package app.ui.actions;

import android.content.Context;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.fenvaro.note.dialog.TextDialog;
import com.fenvaro.note.dialog.base.BaseDialogFragment;

import java.io.File;
import java.util.ArrayList;

import database.ModelDatabase;
import database.ModelDatabase.RecordEntry;
import kotlin.jvm.functions.Function1;
import ruler.bubble.level.R;
import ruler.bubble.level.ui.activity.RecordListAdapter;
import ruler.bubble.level.ui.activity.RulerModelActivity;

/**
 * Confirmed delete of one record: the database row, the photo for type 4 records, and the list
 * item at the given position.
 */
public final class DeleteRecordFunction implements Function1 {

    public final RulerModelActivity activity;
    public final RecordEntry record;
    public final int position;
    public final TextDialog dialog;

    public DeleteRecordFunction(final RulerModelActivity rulerModelActivity, final RecordEntry recordEntry, final int i, final TextDialog textDialog) {
        activity = rulerModelActivity;
        record = recordEntry;
        position = i;
        dialog = textDialog;
    }

    @Override
    public Object invoke(final Object t1) {
        final RulerModelActivity rulerModelActivity = activity;
        final RecordEntry recordEntry = record;
        final int position = this.position;
        final DialogFragment textDialog = dialog;
        final BaseDialogFragment dialog = (BaseDialogFragment) t1;

        final Context context = rulerModelActivity.getApplicationContext();
        final String modelName = recordEntry.getName();
        // Files and list entries are touched only after the database delete succeeds.
        if (ModelDatabase.deleteModel(context, modelName)) {
            // Type 4 records own a photo. Its MediaStore row and its file are both removed, and
            // errors are logged without stopping the delete.
            if (recordEntry.type == 4) {
                final String absolutePath = recordEntry.photoPath;
                try {
                    final File file = new File(absolutePath);
                    rulerModelActivity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "_data=?",
                            new String[]{absolutePath});
                    file.delete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            final RecordListAdapter rlAdapter = rulerModelActivity.adapter;
            // Skips the list removal when the position is out of range, for example after the list
            // has changed.
            if (position >= 0 && position < rlAdapter.getItemCount()) {
                rlAdapter.records.remove(position);
                rlAdapter.notifyDataSetChanged();
            }
            // Copies the adapter records so models matches what is shown.
            rulerModelActivity.models = new ArrayList<>(rlAdapter.records);
            rulerModelActivity.reloadModels();

            final String text = rulerModelActivity.getResources().getString(R.string.fenvaro_deleted);
            Toast.makeText(rulerModelActivity, text, Toast.LENGTH_SHORT).show();
        }
        // Dismisses the dialog whether or not the database delete succeeded; only a delete that
        // succeeded says so.
        textDialog.dismiss();
        return null;
    }
}
