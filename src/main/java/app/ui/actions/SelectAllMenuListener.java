/*
 * Menu action that toggles selection of the whole record list. If every record is already
 * selected, it clears the selection; otherwise it selects them all. It then redraws the list and
 * rebuilds the options menu.
 */
package app.ui.actions;

import android.view.MenuItem;

import ruler.bubble.level.ui.activity.RecordListAdapter;
import ruler.bubble.level.ui.activity.RulerModelActivity;

public final class SelectAllMenuListener implements MenuItem.OnMenuItemClickListener {

    public final RulerModelActivity activity;

    public SelectAllMenuListener(final RulerModelActivity rulerModelActivity) {
        activity = rulerModelActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        final RecordListAdapter rlAdapter = activity.adapter;
        // Toggle between selecting every record and clearing the selection
        if (rlAdapter.selectedItems.size() == rlAdapter.records.size()) {
            rlAdapter.selectedItems.clear();
        } else {
            for (int i = 0; i < rlAdapter.records.size(); i++) {
                // Keyed by the record's id cast to int, so a record that is already selected has
                // its entry replaced rather than added twice.
                rlAdapter.selectedItems.put((int) rlAdapter.records.get(i).id, rlAdapter.records.get(i));
            }
        }
        rlAdapter.notifyDataSetChanged();
        activity.invalidateOptionsMenu();
        // Returning false does not consume the click, so the activity's normal menu handling also
        // runs.
        return false;
    }
}
