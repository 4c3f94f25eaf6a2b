/*
 * Wraps a view in a Runnable, for posting or delaying, that makes the view visible; run reads view
 * and not kind.
 */
package views;

import android.view.View;

/**
 * Shows the view again.
 */
public final class ViewRunnable implements Runnable {

    public final View view;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
