/*
 * Handles the confirm action of the name dialog when the current ruler is saved as a new record.
 * If the entered name already exists, it opens an overwrite dialog whose OK action runs
 * SaveRulerFunction in ruler mode. Otherwise it inserts a row from the ruler view's JSON, type,
 * width, height and unit. On success it sets RESULT_OK, shows a toast and closes the name dialog.
 */
package app.ui.actions;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.fenvaro.note.dialog.EditTextDialog;
import com.fenvaro.note.dialog.TextDialog;

import database.ModelDatabase;
import kotlin.jvm.functions.Function2;
import ruler.bubble.level.R;
import ruler.bubble.level.ui.activity.RulerActivity;

public final class SaveNewRulerFunction implements Function2 {

    public final RulerActivity activity;
    public final EditTextDialog editDialog;

    public SaveNewRulerFunction(final RulerActivity activity, final EditTextDialog editDialog) {
        this.activity = activity;
        this.editDialog = editDialog;
    }

    @Override
    public Object invoke(final Object dialog, final Object input) {
        // The second argument is the entered name; the first is ignored here.
        final String text = (String) input;

        if (ModelDatabase.nameExists(activity, text)) {
            final TextDialog.Builder params = new TextDialog.Builder();
            params.title = activity.getString(R.string.text_name_repeat);
            params.message = activity.getString(R.string.text_has_file_inquiry);

            TextDialog overwriteDialog = new TextDialog(params);
            // Kind 1 selects SaveRulerFunction's RulerActivity branch; both dialogs are passed so
            // both close after a successful overwrite.
            overwriteDialog.setOkButton(activity.getString(R.string.fenvaro_overwrite), new SaveRulerFunction(activity, text, editDialog, overwriteDialog, 1));
            overwriteDialog.cardRadius = 20f;
            overwriteDialog.show(activity.getSupportFragmentManager(), "dialog_repeat");
        } else {
            // If the insert fails, no message is shown and the name dialog stays open.
            if (ModelDatabase.insertModel(activity, text, activity.rulerView.getModleJson(), activity.rulerView.getType(), activity.rulerView.getW(), activity.rulerView.getH(), activity.rulerView.getUnit(), ""))
            {
                activity.setResult(Activity.RESULT_OK, new Intent());
                Toast.makeText(activity.getApplicationContext(), R.string.success, Toast.LENGTH_SHORT).show();
                editDialog.dismiss();
            }
        }
        return null;
    }
}
