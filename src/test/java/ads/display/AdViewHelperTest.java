/*
 * Tests AdViewHelper.showInterstitial on a Robolectric activity backed by the real App, whose
 * AdsHelper keeps the interstitial rules in ruleGroups under key 1. Each test passes a callback
 * that counts into a one-element array, idles the main looper so posted work finishes, and expects
 * exactly one call. The first test has no ad that can fill, and afterwards checks that every
 * interstitial rule is neither loaded nor loading. The second plants a fake ad whose show failure
 * is posted to the looper, and checks that the rule no longer reports the ad as loaded.
 */
package ads.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.interstitial.InterstitialRuleBase;
import rulegroups.InterstitialGroup;
import ruleitems.InterstitialItem;
import ruler.bubble.level.App;

@RunWith(RobolectricTestRunner.class)
public class AdViewHelperTest {

    @Test
    public void showInterstitialFinishesThroughTheAppsRulesWhenNoAdFills() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] finished = {0};

        AdViewHelper.INSTANCE.showInterstitial(activity, () -> finished[0]++);
        // Runs everything the helper and the rules posted, so the count is read only after their
        // callbacks have had their turn.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, finished[0]);
        // The helper found App's three interstitial rules; each tried to load and is idle again
        // with nothing loaded, as App gives no ad unit id.
        InterstitialGroup group = (InterstitialGroup) AdsHelper.getInstance((App) activity.getApplication()).ruleGroups.get(1);
        assertEquals(3, group.interstitialRules.size());
        for (int i = 0; i < group.interstitialRules.size(); i++) {
            InterstitialItem rule = group.interstitialRules.valueAt(i);
            assertFalse(rule.isLoaded());
            assertFalse(rule.isLoading());
        }
    }

    @Test
    public void aLoadedAdThatFailsToShowIsDroppedAndTheCallerGoesOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialGroup group = (InterstitialGroup) AdsHelper.getInstance((App) activity.getApplication()).ruleGroups.get(1);
        // valueAt(0) is the entry with the lowest key in the SparseArray, which is 100 in the
        // registry that AppTest pins.
        InterstitialRuleBase rule = (InterstitialRuleBase) group.interstitialRules.valueAt(0);
        // A loaded ad that the device cannot show: the failure arrives after show returns.
        rule.setAd(new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void show(Activity activity) {
                // callback is read when the post runs, so it must be the one the code under test
                // installed through setFullScreenContentCallback before the looper idles.
                new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(new AdError(0, "Not shown.")));
            }

            @Override
            public FullScreenContentCallback getFullScreenContentCallback() {
                return callback;
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }
        });
        int[] finished = {0};

        AdViewHelper.INSTANCE.showInterstitial(activity, () -> finished[0]++);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, finished[0]);
        // After the failed show, isLoaded is false, so the rule no longer holds the ad.
        assertFalse(rule.isLoaded());
    }
}
