/*
 * RecyclerView that shows either itself or an empty view, depending on the adapter's item count.
 * setAdapter moves one observer from the old adapter to the new one and checks at once. After
 * that, full changes, inserts and removals recheck the count. Nothing changes until both an
 * adapter and an empty view are set.
 */
package com.norteto.v2.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewEmptySupport extends RecyclerView {

    public View emptyView;

    /**
     * Kept so the observer can be unregistered from this adapter when it is replaced.
     */
    private Adapter observedAdapter;

    public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState(RecyclerViewEmptySupport.this);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState(RecyclerViewEmptySupport.this);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState(RecyclerViewEmptySupport.this);
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering first stops the old adapter from triggering checks after it is replaced.
        if (observedAdapter != null)
            observedAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        observedAdapter = adapter;

        super.setAdapter(adapter);

        if (adapter != null)
            adapter.registerAdapterDataObserver(adapterDataObserver);

        // Registering does not notify, so the check runs here: a new adapter with 0 items shows
        // the empty view and hides the list.
        adapterDataObserver.onChanged();
    }

    public void setEmptyView(View view) {
        // Visibility is not recomputed here; it changes at the next adapter event or setAdapter
        // call.
        emptyView = view;
    }

    // Shows the empty view instead of the list while the adapter has no items.
    public static void updateEmptyState(RecyclerViewEmptySupport recyclerView) {
        Adapter adapter = recyclerView.getAdapter();
        // Both views keep their current visibility when either piece is missing.
        if (adapter == null || recyclerView.emptyView == null)
            return;

        if (adapter.getItemCount() == 0) {
            recyclerView.emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
