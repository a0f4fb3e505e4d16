/*
 * Watches scrolling of the notification list. It shows the toolbar shadow whenever the list is
 * scrolled away from the top, and starts paging when the user scrolls down near the end. It reads
 * the adapter and view model from the activity on every callback.
 */
package com.zalrivia.everytime.ui.notification

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.everytime.databinding.ActivityNotificationListBinding
import com.zalrivia.shared.ui.util.getStateData

class NotificationListScrollListener(
    private val binding: ActivityNotificationListBinding,
    private val activity: NotificationListActivity,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // canScrollVertically(-1) is true when content lies above the viewport, which is when the
        // shadow is shown.
        binding.ivToolbarElevation.visibility = if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE

        // Upward scrolls and zero-delta layout callbacks update only the shadow and never trigger
        // a page load.
        if (dy <= 0) return

        val adapter = activity.adapter
        val viewModel = activity.viewModel
        val itemCount = adapter.itemCount
        val lastPosition = layoutManager.findLastVisibleItemPosition()

        // Load the next page once the list end is within 10 items
        val isValidPosition = lastPosition != RecyclerView.NO_POSITION
        // For example, with 30 items and the last visible position at 20, 30 <= 30 holds and a
        // load can start; at position 19 it does not.
        val isNearEnd = isValidPosition && itemCount <= lastPosition + 10
        val isNotLoading = !viewModel.isLoadingMore

        if (isNearEnd && isNotLoading) {
            val currentList = viewModel.uiState.getStateData() ?: return
            val lastItem = currentList.lastOrNull() as? NotificationListItem.LoadMoreItem ?: return

            // The flag is set before the request so that further scroll events do not start a
            // second load of the same page.
            viewModel.isLoadingMore = true
            viewModel.loadMoreData(lastItem.lastId, currentList)
        }
    }
}
