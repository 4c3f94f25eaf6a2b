package app.util;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Keeps a screen whose status bar is hidden clear of the display's notch.
 */
public final class NotchHelper {

    private NotchHelper() {
    }

    /**
     * Pads the top of the content by the notch height, which ImmersionBar measures once the window
     * is laid out (0 without a notch).
     */
    public static void applyNotchPadding(Activity activity) {
        // Only the top is padded. setPadding replaces any padding the content view already had.
        ImmersionBar.getNotchHeight(activity, height -> activity.findViewById(android.R.id.content).setPadding(0, height, 0, 0));
    }
}
