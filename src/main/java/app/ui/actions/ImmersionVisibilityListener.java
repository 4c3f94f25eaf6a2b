/*
 * Mirrors the system navigation bar's visibility onto the activity's navigationLayout, making it
 * visible when the bar is shown and GONE otherwise so no space is kept for it. The type argument
 * is not used.
 */
package app.ui.actions;

import android.view.View;

import com.gyf.immersionbar.NavigationBarType;
import com.gyf.immersionbar.OnNavigationBarListener;

import ruler.bubble.level.ui.activity.RulerModelActivity;

public final class ImmersionVisibilityListener implements OnNavigationBarListener {

    public final RulerModelActivity activity;

    public ImmersionVisibilityListener(final RulerModelActivity rulerModelActivity) {
        activity = rulerModelActivity;
    }

    @Override
    public void onNavigationBarChange(final boolean visible, final NavigationBarType type) {
        if (visible) activity.navigationLayout.setVisibility(View.VISIBLE);
        else activity.navigationLayout.setVisibility(View.GONE);
    }
}
