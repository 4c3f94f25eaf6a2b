/*
 * Calls the activity's filterModels with an empty string whenever the search UI is dismissed.
 */
package app.ui.actions;

import android.app.SearchManager;

import ruler.bubble.level.ui.activity.RulerModelActivity;

public final class SearchDismissListener implements SearchManager.OnDismissListener {

    public final RulerModelActivity activity;

    public SearchDismissListener(final RulerModelActivity rulerModelActivity) {
        activity = rulerModelActivity;
    }

    @Override
    public void onDismiss() {
        activity.filterModels("");
    }
}
