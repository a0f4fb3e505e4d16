/*
 * Shows the search activity's empty container with a no-results message when the list is null or
 * empty, and hides it otherwise.
 */
package com.zalrivia.everytime.ui.board

import android.view.View
import res.R

class EmptyStateUpdater(private val activity: BoardSearchActivity, private val list: List<*>?) : Runnable {
    override fun run() {
        val binding = activity.binding
        val isEmpty = list.isNullOrEmpty()
        if (isEmpty) binding.emptyText.setText(R.string.no_search_results)

        binding.emptyContainer.run {
            visibility = if (isEmpty) View.VISIBLE else View.GONE
        }
    }
}
