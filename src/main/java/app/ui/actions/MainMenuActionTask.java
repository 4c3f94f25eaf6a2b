/*
 * Runs one of three main-screen actions chosen by kind. Kind 0 shows an ad through AdViewHelper
 * with a MainAdCallback, kind 1 opens GiftWithGameActivity, and any other value opens the privacy
 * page through App.openPrivacy.
 */
package app.ui.actions;

import android.content.Intent;

import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;

import ads.display.AdViewHelper;
import ruler.bubble.level.App;
import ruler.bubble.level.ui.activity.MainActivity;

public final class MainMenuActionTask implements Runnable {

    /**
     * Set once at construction; any value other than 0 or 1 leads to the privacy action.
     */
    public final int kind;
    public final MainActivity activity;

    public MainMenuActionTask(final MainActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> {
                AdViewHelper.show(activity, new MainAdCallback(activity));
            }
            case 1 -> {
                Intent intent = new Intent(activity, GiftWithGameActivity.class);
                activity.startActivity(intent);
            }
            default -> {
                App.openPrivacy(activity);
            }
        }
    }
}
