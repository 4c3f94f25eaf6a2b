/*
 * Stand-in for the maker's ad manager (part of its promotion SDK, not to be had here): only the
 * members the program calls. It hands the work to the program's ad layer, ads.display.AdViewHelper.
 */
package net.fenvaro.android.xmlparser.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import ads.display.AdViewHelper;
import callback.AdsCallback;
import net.fenvaro.android.xmlparser.AdLoadListener;

public final class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    /** The store's billing client: billing is not to be had here. */
    public final Object billing = null;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** The store's product that removes the ads. */
    public static String getProductId() {
        return "remove_ads";
    }

    /** The program's ad layer needs no set-up. */
    public static void init() {
    }

    /**
     * Shows a banner in the container through the ad layer; the listener hears when one loads.
     */
    public static void loadBanner(Activity activity, FrameLayout container, AdLoadListener listener) {
        AdViewHelper.showAdWithCallback(container, new AdsCallback() {
            @Override
            public boolean shouldShow() {
                return true;
            }

            @Override
            public void onLoaded(Object ad) {
                listener.onAdLoaded();
            }

            @Override
            public void onFailed(String error) {
            }

            @Override
            public void onClosed() {
            }
        });
    }
}
