package app.ui.actions;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import ruler.bubble.level.ui.activity.RulerModelActivity;
import views.ViewRunnable;

/**
 * Detects the soft keyboard from changes in the visible frame height and hides or shows the panel
 * to match.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View rootView;
    public final View panel;

    public KeyboardLayoutListener(final View view, final View view2) {
        rootView = view;
        panel = view2;
    }

    @Override
    public void onGlobalLayout() {
        final View view = rootView;
        final View panelView = panel;

        final Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        final int newDecorHeight = r.height();
        final int oldDecorHeight = RulerModelActivity.sCounter;
        // The first layout only records a starting height; sCounter keeps the last height seen.
        if (oldDecorHeight == 0) {
            RulerModelActivity.sCounter = newDecorHeight;
        } else if (oldDecorHeight != newDecorHeight) {
            // A drop of more than 300 px counts as the keyboard opening, for example 2000 to 1400.
            // Changes of 300 px or less are ignored and the stored height is kept.
            if (oldDecorHeight - newDecorHeight > 300) {
                // keyboard shown
                if (panelView.getVisibility() == View.VISIBLE) {
                    panelView.setVisibility(View.GONE);
                }
                RulerModelActivity.sCounter = newDecorHeight;
            } else if (newDecorHeight - oldDecorHeight > 300) {
                // keyboard hidden
                new Handler().postDelayed(new ViewRunnable(panelView, 1), 0L);
                RulerModelActivity.sCounter = newDecorHeight;
            }
        }
    }
}
