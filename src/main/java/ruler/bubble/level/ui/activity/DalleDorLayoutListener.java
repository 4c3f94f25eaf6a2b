package ruler.bubble.level.ui.activity;

import android.view.ViewTreeObserver;

import java.util.Objects;

import ruler.bubble.level.orientation.Orientation;

/**
 * One-shot layout listener: on the first layout pass it unlocks the level, zeroes all axes,
 * enables painting, then removes itself.
 */
public final class DalleDorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BubbleActivityHelper host;

    public final BubbleActivity.SavedLevel savedLevel;

    public DalleDorLayoutListener(BubbleActivityHelper helper, BubbleActivity.SavedLevel savedLevel) {
        this.host = helper;
        this.savedLevel = savedLevel;
    }

    @Override
    public final void onGlobalLayout() {
        this.host.activity.levelView.setLockStatu(false);
        // Reset the level to zero on all axes
        // The saved level must be non-null even though none of its values are read; the level is
        // always set to 0.
        Objects.requireNonNull(this.savedLevel);
        this.host.activity.levelView.updateLevel(Orientation.ALL, 0.0f, 0.0f, 0.0f);
        this.host.activity.levelView.getPainter().setEnabled(true);
        // Removing itself here keeps the reset from running on every later layout pass.
        this.host.activity.levelView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
