package ruler.bubble.level.ui.activity;

import callback.AdsCallback;

/**
 * The level screen's ad callback; it holds the screen for the listeners it starts.
 */
public abstract class BubbleActivityHelper implements AdsCallback {

    /**
     * Set once at construction; subclasses reach the level screen through it.
     */
    public final BubbleActivity activity;

    public BubbleActivityHelper(BubbleActivity activity) {
        this.activity = activity;
    }
}
