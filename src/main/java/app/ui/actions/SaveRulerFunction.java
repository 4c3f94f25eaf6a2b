/*
 * OK action of the overwrite dialog, shown when the chosen name already exists. It overwrites that
 * record with the current state of a bubble level for kind 0 or a ruler for any other kind. On
 * success it closes both the name dialog and the overwrite dialog and shows a toast; on failure
 * both stay open.
 */
package app.ui.actions;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaro.note.dialog.EditTextDialog;
import com.fenvaro.note.dialog.TextDialog;

import database.ModelDatabase;
import kotlin.jvm.functions.Function1;
import ruler.bubble.level.R;
import ruler.bubble.level.ui.activity.BubbleActivity;
import ruler.bubble.level.ui.activity.RulerActivity;

public final class SaveRulerFunction implements Function1 {

    public final int kind;
    public final AppCompatActivity activity;
    /**
     * Name of the existing record, passed to updateModel as the record to overwrite.
     */
    public final String name;
    /**
     * The name entry dialog that led here; it is closed together with textDialog after a
     * successful save.
     */
    public final EditTextDialog editDialog;
    public final TextDialog textDialog;

    public SaveRulerFunction(final AppCompatActivity activity, final String name, final EditTextDialog editDialog, final TextDialog textDialog, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.name = name;
        this.editDialog = editDialog;
        this.textDialog = textDialog;
    }

    @Override
    public Object invoke(final Object dialog) {
        switch (kind) {
            case 0 -> {
                final BubbleActivity bubbleActivity = (BubbleActivity) activity;
                // Uses the same values as the bubble insert in SaveOrRenameFunction: type 3, the
                // level view's Xp and Yp, and an empty string.
                if (ModelDatabase.updateModel(bubbleActivity, name, bubbleActivity.levelView.getSaveModel(), 3, bubbleActivity.levelView.getXp(), bubbleActivity.levelView.getYp(), ""))
                {
                    editDialog.dismiss();
                    textDialog.dismiss();
                    Toast.makeText(bubbleActivity, R.string.success, Toast.LENGTH_SHORT).show();
                }
            }
            default -> {
                final RulerActivity rulerActivity = (RulerActivity) activity;
                // Sends the ruler view's JSON, type, width, height and unit, the same view values
                // SaveNewRulerFunction uses for a new row.
                if (ModelDatabase.updateModel(rulerActivity, name, rulerActivity.rulerView.getModleJson(), rulerActivity.rulerView.getType(), rulerActivity.rulerView.getW(), rulerActivity.rulerView.getH(), rulerActivity.rulerView.getUnit()))
                {
                    editDialog.dismiss();
                    textDialog.dismiss();
                    Toast.makeText(rulerActivity, R.string.success, Toast.LENGTH_SHORT).show();
                }
            }
        }
        return null;
    }
}
