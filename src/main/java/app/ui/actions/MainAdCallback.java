package app.ui.actions;

import helpers.ActionCallback;
import ruler.bubble.level.ui.activity.MainActivity;

/**
 * Runs after the main screen's interstitial. The screen a tap opened is already on its way when
 * the ad shows, so nothing waits for the ad to end.
 */
public final class MainAdCallback implements ActionCallback {

    public final MainActivity activity;

    public MainAdCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }
}
