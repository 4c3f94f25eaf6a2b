package app.ui.actions;

import android.view.View;

import ruler.bubble.level.ui.activity.RulerModelActivity;

/**
 * Mirrors the visibility flag onto the navigation layout.
 */
public final class ImmersionVisibilityListener implements com.gyf.immersionbar.l_2 {

    public final RulerModelActivity activity;

    public ImmersionVisibilityListener(final RulerModelActivity rulerModelActivity) {
        activity = rulerModelActivity;
    }

    @Override
    public void a(final boolean visible) {
        final RulerModelActivity rulerModelActivity = activity;
        // true shows the layout and false removes it from the layout with GONE.
        if (visible) rulerModelActivity.navigationLayout.setVisibility(View.VISIBLE);
        else rulerModelActivity.navigationLayout.setVisibility(View.GONE);
    }
}
