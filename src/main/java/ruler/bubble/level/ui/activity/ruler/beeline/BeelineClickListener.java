/*
 * Handles three toolbar actions in one click listener, choosing by the action id given at
 * construction. Id 0 toggles the beeline ruler's lock flag and reports the new value to the
 * layout's lock listener, if one is set. Id 1 opens a file-name dialog whose result goes to
 * BeelineSaveListener, but only when the ruler has measurement text. Any other id shows the ruler
 * calibration dialog.
 */
package ruler.bubble.level.ui.activity.ruler.beeline;

import android.view.View;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.fenvaro.note.dialog.EditTextDialog;
import com.fenvaro.ruler.beeline.BeelineRulerLayout;

import dialogs.DialogUtils;

import ruler.bubble.level.R;
import ruler.bubble.level.weight.dialog.RulerDetermineDialog;

import app.util.DefaultNameFactory;

public final class BeelineClickListener implements View.OnClickListener {

    public final int actionId;

    public final BeelineRulerActivity activity;

    public BeelineClickListener(BeelineRulerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                BeelineRulerLayout rulerLayout = activity.getDataBinding().beelineRulerLayout;
                // The flag is flipped first, so the listener receives the new state, for example
                // true right after an unlocked ruler is tapped.
                boolean locked = rulerLayout.rulerLocked = !rulerLayout.rulerLocked;
                Function1<? super Boolean, Unit> lockListener = rulerLayout.rulerLockListener;
                if (lockListener != null) {
                    lockListener.invoke(locked);
                    return;
                }
                return;
            case 1:
                // With no measurement to save, the user sees a toast and no dialog opens.
                if (activity.getDataBinding().beelineRulerLayout.getMeasureText().length() == 0) {
                    Toast.makeText(activity.getApplicationContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                EditTextDialog.Builder builder = new EditTextDialog.Builder();
                builder.title = activity.getString(R.string.bubble_level_edit_file_name);
                // The suggested name comes from DefaultNameFactory, called with the activity and
                // 1.
                builder.defaultValue = DefaultNameFactory.defaultName(activity, 1);
                builder.iconRes = R.mipmap.ic_delete_text;
                builder.callback = new BeelineSaveListener(activity);
                EditTextDialog editTextDialog = new EditTextDialog(builder);
                editTextDialog.cardRadius = 20.0f;
                DialogUtils.showFragmentDialog(editTextDialog, activity);
                return;
            default:
                // Covers every id other than 0 and 1. The result of the dialog goes to
                // ScrollToDetermineBottom, which holds the activity.
                RulerDetermineDialog rulerDetermineDialog = new RulerDetermineDialog();
                rulerDetermineDialog.listener = new ScrollToDetermineBottom(activity);
                rulerDetermineDialog.show(activity.getSupportFragmentManager(), "dialog_ruler_determine");
                return;
        }
    }
}
