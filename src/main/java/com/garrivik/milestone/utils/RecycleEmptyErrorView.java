/*
 * Keeps an optional empty view and the list in step. Setting or replacing the adapter, and the
 * observer's change, insert and remove callbacks, all call updateEmptyView, which makes one of the
 * two visible and hides the other.
 */
package com.garrivik.milestone.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows an "empty" view in its place while its adapter has no items.
 */
public class RecycleEmptyErrorView extends RecyclerView {

    private View emptyView;

    /**
     * Item updates and moves leave the item count unchanged, so only full changes, inserts and
     * removals are handled.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RecycleEmptyErrorView(Context context) {
        super(context);
    }

    public RecycleEmptyErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleEmptyErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // The observer comes off the previous adapter first, so that adapter's later changes no
        // longer switch the views.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    /**
     * The view to show instead of the list while the list is empty.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    /**
     * Nothing happens until an empty view is set; a null adapter counts as empty, which hides the
     * list.
     */
    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
