/*
 * Popup item listener that switches the ruler's unit and the units icon together and then closes
 * the popup. Kind 0 sets unit type 1 with the cm icon, and any other kind sets unit type 0 with
 * the inch icon. ModelMenuClickListener sets unit type 2 with the mm icon.
 */
package app.ui.actions;

import android.view.View;
import android.widget.PopupWindow;

import ruler.bubble.level.R;
import ruler.bubble.level.ui.activity.RulerActivity;

public final class UnitSelectListener implements View.OnClickListener {

    public final int kind;
    public final RulerActivity activity;
    public final PopupWindow popup;

    public UnitSelectListener(final RulerActivity rulerActivity, final PopupWindow popupWindow, final int kind) {
        this.kind = kind;
        activity = rulerActivity;
        popup = popupWindow;
    }

    @Override
    public void onClick(final View view) {
        switch (kind) {
            case 0 -> {
                activity.unitsIcon.setImageResource(R.mipmap.common_ic01_cm);
                activity.rulerView.setUnitType(1);
                popup.dismiss();
            }
            default -> {
                activity.unitsIcon.setImageResource(R.mipmap.common_ic03_in);
                activity.rulerView.setUnitType(0);
                popup.dismiss();
            }
        }
    }
}
