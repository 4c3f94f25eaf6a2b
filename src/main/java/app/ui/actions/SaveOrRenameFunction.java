/*
 * Confirm action for two name dialogs, chosen by kind. Kind 0 saves a BubbleActivity's current
 * level state under the entered name, offering to overwrite when the name is taken. Any other kind
 * renames a saved record in a RulerModelActivity by updating the name column of the ruler table,
 * and refuses names that already exist. target holds the EditTextDialog for kind 0 and the
 * RecordEntry for any other kind.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaro.note.dialog.EditTextDialog;
import com.fenvaro.note.dialog.TextDialog;

import database.ModelDatabase;
import database.ModelDatabase.RecordEntry;
import kotlin.jvm.functions.Function2;
import ruler.bubble.level.R;
import ruler.bubble.level.ui.activity.BubbleActivity;
import ruler.bubble.level.ui.activity.RulerModelActivity;

public final class SaveOrRenameFunction implements Function2 {

    public final int kind;
    public final AppCompatActivity activity;
    /**
     * Its type depends on kind, so the casts below fail if the caller pairs kind and target
     * wrongly.
     */
    public final Object target;

    public SaveOrRenameFunction(final AppCompatActivity activity, final Object target, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.target = target;
    }

    @Override
    public Object invoke(final Object dialog, final Object input) {
        switch (kind) {
            case 0 -> {
                final BubbleActivity bubbleActivity = (BubbleActivity) activity;
                final EditTextDialog editTextDialog = (EditTextDialog) target;
                final String text = (String) input;

                if (ModelDatabase.nameExists(bubbleActivity, text)) {
                    final TextDialog.Builder params = new TextDialog.Builder();
                    params.title = bubbleActivity.getString(R.string.text_name_repeat);
                    params.message = bubbleActivity.getString(R.string.text_has_file_inquiry);

                    TextDialog overwriteDialog = new TextDialog(params);
                    // Kind 0 makes SaveRulerFunction take its BubbleActivity branch, which writes
                    // the level's current values and closes both dialogs on success.
                    overwriteDialog.setOkButton(bubbleActivity.getString(R.string.fenvaro_overwrite), new SaveRulerFunction(bubbleActivity, text, editTextDialog, overwriteDialog, 0));
                    overwriteDialog.cardRadius = 20f;
                    overwriteDialog.show(bubbleActivity.getSupportFragmentManager(), "dialog_repeat");
                } else {
                    // Bubble saves use type 3 and pass the level view's getXp and getYp values
                    // where a ruler passes width and height, with empty strings for the last two
                    // fields.
                    if (ModelDatabase.insertModel(bubbleActivity, text, bubbleActivity.levelView.getSaveModel(), 3, bubbleActivity.levelView.getXp(), bubbleActivity.levelView.getYp(), "", ""))
                    {
                        bubbleActivity.setResult(Activity.RESULT_OK, new Intent());
                        Toast.makeText(bubbleActivity.getApplicationContext(), R.string.success, Toast.LENGTH_SHORT).show();
                        editTextDialog.dismiss();
                    }
                }
            }
            default -> {
                final RulerModelActivity rulerModelActivity = (RulerModelActivity) activity;
                final RecordEntry record = (RecordEntry) target;
                // Here the dialog passed in is the one closed on success, whereas kind 0 closes
                // the dialog held in target.
                final EditTextDialog nameDialog = (EditTextDialog) dialog;
                final String text = (String) input;

                // A name that is already taken only gets a toast, and the dialog stays open.
                if (ModelDatabase.nameExists(rulerModelActivity, text)) {
                    Toast.makeText(rulerModelActivity, R.string.text_name_repeat, Toast.LENGTH_SHORT).show();
                } else {
                    boolean result = true;
                    final Context context = rulerModelActivity.getApplicationContext();
                    final String nameOld = record.getName();
                    final String nameNew = text;
                    ContentValues values = new ContentValues();
                    values.put("name", nameNew);
                    // Updates every row whose name equals the old name; a count of zero means no
                    // row matched, which leaves result false and changes nothing further.
                    int count = ModelDatabase.getInstance(context).getWritableDatabase()
                        .update("ruler", values, "name=?", new String[]{nameOld});
                    if (count <= 0) {
                        result = false;
                    }

                    if (result) {
                        // The in-memory record takes the new name as well, so it agrees with the
                        // database before reloadModels runs.
                        record.name = nameNew;
                        rulerModelActivity.reloadModels();
                        nameDialog.dismiss();
                        Toast.makeText(rulerModelActivity.getApplicationContext(), R.string.text_rename_success, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return null;
    }
}
