package app.ui.actions;

import android.view.View;

import database.ModelDatabase.RecordEntry;

import ruler.bubble.level.ui.activity.RecordListAdapter;

/**
 * A click in a record's row. On its "more" button (the holder before the position) it opens the
 * row's menu; on the row (the position first) it opens the record, or while records are being
 * selected, selects or deselects it.
 */
public final class ItemClickListener implements View.OnClickListener {

    public final RecordListAdapter adapter;
    public final int position;
    public final RecordListAdapter.RecordViewHolder holder;
    public final boolean moreButton;

    /**
     * The holder-first argument order marks the more button. The fields are the same, but the
     * click behaves differently.
     */
    public ItemClickListener(final RecordListAdapter adapter, final RecordListAdapter.RecordViewHolder holder, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.moreButton = true;
    }

    /**
     * The position-first argument order marks a tap on the row itself.
     */
    public ItemClickListener(final RecordListAdapter adapter, final int position, final RecordListAdapter.RecordViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.moreButton = false;
    }

    @Override
    public void onClick(final View view) {
        if (moreButton) {
            adapter.listener.showItemMenu(view, position, adapter.records.get(position));
        } else if (adapter.hasSelection()) {
            new CheckBoxClickListener(adapter, position).onClick(view);
        } else {
            adapter.listener.openModel(adapter.records.get(position));
        }
    }
}
