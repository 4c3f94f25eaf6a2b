/*
 * A single listener class serves popup items on two different screens, chosen by kind. Kinds 0 and
 * 1 sort a RulerModelActivity's record list by types 0 and 2. Any other kind switches a
 * RulerActivity's ruler to unit type 2 with the mm icon. Every branch closes the popup afterwards.
 */
package app.ui.actions;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import ruler.bubble.level.R;
import ruler.bubble.level.ui.activity.RulerActivity;
import ruler.bubble.level.ui.activity.RulerModelActivity;

public final class ModelMenuClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * Typed broadly because the concrete class depends on kind; pairing a kind with the wrong
     * activity throws ClassCastException at the cast.
     */
    public final AppCompatActivity activity;
    public final PopupWindow popup;

    public ModelMenuClickListener(final AppCompatActivity activity, final PopupWindow popupWindow, final int kind) {
        this.kind = kind;
        this.activity = activity;
        popup = popupWindow;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0 -> {
                final RulerModelActivity rulerModelActivity = (RulerModelActivity) activity;
                rulerModelActivity.applySortType(0);
                popup.dismiss();
            }
            case 1 -> {
                final RulerModelActivity rulerModelActivity = (RulerModelActivity) activity;
                rulerModelActivity.applySortType(2);
                popup.dismiss();
            }
            default -> {
                final RulerActivity rulerActivity = (RulerActivity) activity;
                // The icon and the unit type are set together so the units button matches the
                // ruler; UnitSelectListener sets the other two unit types the same way.
                rulerActivity.unitsIcon.setImageResource(R.mipmap.common_ic02_mm);
                rulerActivity.rulerView.setUnitType(2);
                popup.dismiss();
            }
        }
    }
}
