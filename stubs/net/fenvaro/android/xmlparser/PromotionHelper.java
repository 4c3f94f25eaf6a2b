/*
 * Stand-in for the maker's promotion SDK (its promoted-app and gift server, the app store's
 * billing and its sync cannot be had here): only the members the program calls. Nothing is
 * promoted, nothing is paid for: a purchase is refused. Rating opens the store's page by intent.
 */
package net.fenvaro.android.xmlparser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class PromotionHelper {

    private static ArrayList<AppInfo> appList = new ArrayList<>();

    private PromotionHelper() {
    }

    /** The promoted-app list comes from the promotion server, not to be had here: it is empty. */
    public static void parseAppList(Activity activity, AppListListener listener, String path) {
        listener.onAppListLoaded(new ArrayList<>());
    }

    public static void updateAppList(Context context) {
    }

    public static void setAppList(ArrayList<AppInfo> apps) {
        appList = apps;
    }

    public static void refreshPromotion(Activity activity) {
    }

    /** Whether ads were bought away: nothing is paid for here. */
    public static boolean isAdsRemoved(Context context) {
        return false;
    }

    /** The store offers the purchase; buying it is refused. */
    public static boolean isRemoveAdsAvailable(Context context) {
        return true;
    }

    /** The purchase is refused: the listener never hears of a success. */
    public static void buyRemoveAds(Activity activity, Object billing, String productId, PurchaseListener listener) {
    }

    /** With no promoted apps there is no gift to show or count. */
    public static boolean isGiftHidden() {
        return appList.isEmpty();
    }

    public static boolean isBadgeHidden() {
        return appList.isEmpty();
    }

    public static boolean isGiftViewed(Context context) {
        return appList.isEmpty();
    }

    public static int getGiftCount() {
        return appList.size();
    }

    /** Shows the promoted app in the drawer's header, or hides the header's place for it. */
    public static void bindPromotionIcon(Activity activity, View layout, ImageView icon, TextView info) {
        layout.setVisibility(appList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static void updateGiftState(Context context) {
    }

    public static void updateBadge(Context context) {
    }

    public static boolean shouldSync() {
        return false;
    }

    public static void sync(Context context) {
    }

    public static void release() {
    }

    /** Leaving the main screen: there is no promotion to offer first. */
    public static void exit(Activity activity) {
        activity.finish();
    }

    /** Opens the app's page in the store, or on the web when no store app is there. */
    public static void rate(Activity activity) {
        String id = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
