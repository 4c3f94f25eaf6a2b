/*
 * Stand-in for the maker's promotion SDK (its gift and promoted-app server, the app store and
 * billing cannot be had here): only the members the program calls. Nothing is promoted and nothing
 * is paid for.
 */
package net.fenvaro.android.xmlparser;

import android.content.Context;

public final class PromotionHelper {

    private PromotionHelper() {
    }

    /** Whether ads were bought away: billing is not to be had here, so never. */
    public static boolean isAdFree(Context context) {
        return false;
    }

    /** With no promoted apps there is no gift to show. */
    public static boolean isGiftHidden() {
        return true;
    }
}
