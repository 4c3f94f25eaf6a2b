/*
 * Runs one of two main-screen menu actions: kind 0 opens SettingsActivity, and any other kind
 * opens the feedback screen through FeedbackActivity.intentToFeedback with argument 2.
 */
package app.ui.actions;

import android.content.Intent;

import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;

import ruler.bubble.level.ui.activity.MainActivity;
import ruler.bubble.level.ui.activity.SettingsActivity;

public final class MainMenuClickTask implements Runnable {

    /**
     * Only 0 is singled out; every other value, negative ones included, opens feedback.
     */
    public final int kind;
    public final MainActivity activity;

    public MainMenuClickTask(final MainActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> {
                Intent intent = new Intent(activity, SettingsActivity.class);
                activity.startActivity(intent);
            }
            default -> {
                FeedbackActivity.intentToFeedback(activity, 2);
            }
        }
    }
}
