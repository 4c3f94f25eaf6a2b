package util;

import android.app.Activity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public final class SystemUiHelper {

    private SystemUiHelper() {
    }

    /**
     * Hides the system navigation bar of the activity.
     */
    public static void hideNavBar(Activity activity) {
        // Only the navigation bar is hidden; the status bar is left as it is.
        ImmersionBar.with(activity).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }
}
