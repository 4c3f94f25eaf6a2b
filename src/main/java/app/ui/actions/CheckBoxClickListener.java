/*
 * ItemClickListener and ItemLongClickListener also call onClick directly, so a tap on a row while
 * records are being selected, or a long press, toggles the record the same way; after each toggle
 * the whole list redraws and the options menu is refreshed.
 */
package app.ui.actions;

import android.view.View;

import database.ModelDatabase.RecordEntry;
import ruler.bubble.level.ui.activity.RecordListAdapter;

/**
 * Selects or deselects the record at the position, keyed by its id.
 */
public final class CheckBoxClickListener implements View.OnClickListener {

    public final RecordListAdapter adapter;
    public final int position;

    public CheckBoxClickListener(final RecordListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        final RecordEntry record = adapter.records.get(position);
        // An entry under the id means the record is selected, so it is removed.
        if (adapter.selectedItems.get((int) record.id) != null) {
            adapter.selectedItems.remove((int) record.id);
        } else {
            adapter.selectedItems.put((int) record.id, record);
        }
        adapter.notifyDataSetChanged();
        adapter.listener.refreshOptionsMenu();
    }
}
