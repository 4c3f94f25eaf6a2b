package app.ui.actions;

import android.view.View;

import ruler.bubble.level.ui.activity.RecordListAdapter;

/**
 * A long press on a record's row starts selecting records, with this one selected.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {

    public final RecordListAdapter adapter;
    public final int position;

    public ItemLongClickListener(final RecordListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(final View view) {
        // Only the first long press starts a selection. Later ones leave it unchanged.
        if (!adapter.hasSelection()) {
            new CheckBoxClickListener(adapter, position).onClick(view);
        }
        // Consuming the press means no click follows the long press.
        return true;
    }
}
