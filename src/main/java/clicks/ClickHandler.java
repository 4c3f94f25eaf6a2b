package clicks;

import ruler.bubble.level.ui.activity.BubbleActivity;
import ruler.bubble.level.weight.LevelView;

/**
 * A tap in one of the level's tap zones: it toggles the lock, as the lock button does.
 */
public final class ClickHandler implements LevelView.ClickListener {

    public final BubbleActivity activity;
    public final int kind;

    public ClickHandler(BubbleActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Every tap zone acts alike: it reuses the lock button's handler with the lock view.
     */
    public void handleClick() {
        activity.onClick(activity.lockIv);
    }
}
