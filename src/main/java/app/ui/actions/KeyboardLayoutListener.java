/*
 * Detects large changes in the window's visible frame height on each layout pass to infer when the
 * soft keyboard opens or closes. It compares each height with the static
 * RulerModelActivity.lastDecorHeight, which all instances share. A drop of more than 300 pixels
 * hides the panel, and a rise of more than 300 posts a ViewRunnable for it. Changes of 300 or less
 * do not update the stored height, so later passes still compare against the last large change.
 */
package app.ui.actions;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import ruler.bubble.level.ui.activity.RulerModelActivity;
import views.ViewRunnable;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View rootView;
    public final View panel;

    public KeyboardLayoutListener(final View rootView, final View panel) {
        this.rootView = rootView;
        this.panel = panel;
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        final int newDecorHeight = r.height();
        final int oldDecorHeight = RulerModelActivity.lastDecorHeight;
        // The first layout only records a starting height; lastDecorHeight keeps the last height seen.
        if (oldDecorHeight == 0) {
            RulerModelActivity.lastDecorHeight = newDecorHeight;
        } else if (oldDecorHeight != newDecorHeight) {
            // Example: with 2000 stored and a new height of 1200, the drop is 800, so the panel is
            // hidden and 1200 is stored; a later 2000 then counts as a rise of 800.
            if (oldDecorHeight - newDecorHeight > 300) {
                // keyboard shown
                if (panel.getVisibility() == View.VISIBLE) {
                    panel.setVisibility(View.GONE);
                }
                RulerModelActivity.lastDecorHeight = newDecorHeight;
            } else if (newDecorHeight - oldDecorHeight > 300) {
                // keyboard hidden
                new Handler().postDelayed(new ViewRunnable(panel, 1), 0L);
                RulerModelActivity.lastDecorHeight = newDecorHeight;
            }
        }
    }
}
