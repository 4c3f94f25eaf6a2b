package rulermodel;

import android.view.View;
import android.widget.PopupMenu;

import ruler.bubble.level.R;
import ruler.bubble.level.ui.activity.ruler.beeline.BeelineRulerActivity;

/**
 * Kind 0 offers the units in a menu at the button and sets the one chosen; kind 1 closes the
 * screen.
 */
public final class BeelineActionListener implements View.OnClickListener {

    public final BeelineRulerActivity activity;

    public final int kind;

    public BeelineActionListener(BeelineRulerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 1 opens the unit menu.
        if (kind == 1) {
            activity.finish();
            return;
        }
        PopupMenu popupMenu = new PopupMenu(activity, view);
        // Each item's id is its unit's scaleUnit code.
        popupMenu.getMenu().add(0, 0, 0, R.string.in_units);
        popupMenu.getMenu().add(0, 1, 1, R.string.cm_units);
        popupMenu.getMenu().add(0, 2, 2, R.string.mm_units);
        // The chosen item's id goes straight to setScaleUnit, so ids and unit codes must stay in
        // step.
        popupMenu.setOnMenuItemClickListener(item -> {
            activity.getDataBinding().beelineRulerLayout.setScaleUnit(item.getItemId());
            // Runs after the unit is set, so it sees the chosen unit.
            activity.updateScaleIcon();
            // True marks the click as handled.
            return true;
        });
        popupMenu.show();
    }
}
