/*
 * Runs as the OK action of the delete confirmation dialog. It deletes the record by name through
 * ModelDatabase. Only on success does it remove any photo, drop the row from the adapter, refresh
 * the activity's model list and show a toast.
 */
package app.ui.actions;

import android.content.Context;
import android.provider.MediaStore;
import android.widget.Toast;

import com.fenvaro.note.dialog.TextDialog;

import java.io.File;
import java.util.ArrayList;

import database.ModelDatabase;
import database.ModelDatabase.RecordEntry;
import kotlin.jvm.functions.Function1;
import ruler.bubble.level.R;
import ruler.bubble.level.ui.activity.RecordListAdapter;
import ruler.bubble.level.ui.activity.RulerModelActivity;

public final class DeleteRecordFunction implements Function1 {

    public final RulerModelActivity activity;
    public final RecordEntry record;
    /**
     * Index into the adapter's records when the popup was built; it is checked against the current
     * item count before use.
     */
    public final int position;
    public final TextDialog dialog;

    public DeleteRecordFunction(final RulerModelActivity activity, final RecordEntry record, final int position, final TextDialog dialog) {
        this.activity = activity;
        this.record = record;
        this.position = position;
        this.dialog = dialog;
    }

    /**
     * The okDialog argument is ignored; the dialog stored in the field is the one dismissed.
     */
    @Override
    public Object invoke(final Object okDialog) {
        final Context context = activity.getApplicationContext();
        final String modelName = record.getName();
        if (ModelDatabase.deleteModel(context, modelName)) {
            // Type 4 records carry a photo. Its MediaStore row is removed by matching the _data
            // column to the path, then the file itself is deleted; any exception here is only
            // printed, and the list update still goes ahead.
            if (record.type == 4) {
                final String absolutePath = record.photoPath;
                try {
                    final File file = new File(absolutePath);
                    activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "_data=?",
                            new String[]{absolutePath});
                    file.delete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            final RecordListAdapter rlAdapter = activity.adapter;
            // An out-of-range position skips the row removal and leaves the adapter's list
            // unchanged; models is still rebuilt from that list below.
            if (position >= 0 && position < rlAdapter.getItemCount()) {
                rlAdapter.records.remove(position);
                rlAdapter.notifyDataSetChanged();
            }
            // A new list, so later changes to activity.models do not change the adapter's list.
            activity.models = new ArrayList<>(rlAdapter.records);
            activity.reloadModels();

            final String text = activity.getResources().getString(R.string.fenvaro_deleted);
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
        // Dismisses the dialog whether or not the database delete succeeded; only a delete that
        // succeeded says so.
        dialog.dismiss();
        return null;
    }
}
