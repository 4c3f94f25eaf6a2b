/*
 * Popup item listener that applies a sort type to the record list and then closes the popup. Kind
 * 0 applies sort type 1 and any other kind applies sort type 3; ModelMenuClickListener handles
 * sort types 0 and 2 the same way.
 */
package app.ui.actions;

import android.view.View;
import android.widget.PopupWindow;

import ruler.bubble.level.ui.activity.RulerModelActivity;

public final class ModeSelectListener implements View.OnClickListener {

    public final int kind;
    public final RulerModelActivity activity;
    public final PopupWindow popup;

    public ModeSelectListener(final RulerModelActivity rulerModelActivity, final PopupWindow popupWindow, final int kind) {
        this.kind = kind;
        activity = rulerModelActivity;
        popup = popupWindow;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0 -> {
                activity.applySortType(1);
                // The popup is closed only after applySortType returns.
                popup.dismiss();
            }
            default -> {
                activity.applySortType(3);
                popup.dismiss();
            }
        }
    }
}
