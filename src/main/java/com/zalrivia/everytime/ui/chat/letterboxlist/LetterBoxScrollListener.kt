/*
 * Shows the toolbar shadow only when the list can scroll back up, and requests the next page when
 * the adapter list ends in a load-more marker and the user nears the end.
 */
package com.zalrivia.everytime.ui.chat.letterboxlist

import databinding.FragmentLetterBoxListBinding
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.shared.ui.util.getStateData
import kotlinx.coroutines.launch

class LetterBoxScrollListener(
    private val toolbarElevationView: FragmentLetterBoxListBinding,
    private val fragment: LetterBoxListFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // canScrollVertically(-1) is true once the list has moved away from the top.
        toolbarElevationView.vToolbarElevation.visibility = if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE

        // The cast throws ClassCastException if the RecyclerView uses another layout manager.
        val lastVisiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        val currentList = fragment.letterBoxListAdapter.currentList
        val lastItem = currentList.lastOrNull()
        // Load the next page once the user scrolls near the end of the list
        if (lastItem is LetterBoxListItem.LoadMoreItem) {
            // For example, with 100 items a load starts once position 76 or later is visible.
            if (fragment.letterBoxListAdapter.itemCount - 25 < lastVisiblePosition) {
                fragment.viewModel.run {
                    // No new request is launched while isLoadingMore is true.
                    if (!isLoadingMore) {
                        // The marker passed on is taken from the view model state, not from the
                        // adapter list.
                        getStateData(letterBoxListState)?.let {
                            val loadMoreItem = it.last()
                            if (loadMoreItem is LetterBoxListItem.LoadMoreItem) {
                                viewModelScope.launch {
                                    loadMoreMyLetterBoxList(loadMoreItem)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
