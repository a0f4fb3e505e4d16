/*
 * Merges a loaded page into a copy of the fragment's subject list. It drops any trailing null
 * placeholder, appends the page, and adds the placeholder again when the page is full. It then
 * submits the list, advances the paging offset and hides the progress bars.
 */
package com.norteto.v2.ui.subject

import android.view.View
import com.norteto.v2.data.model.SubjectSpec
import com.norteto.v2.data.model.SubjectSpecs

class SubjectListLoadSuccess(
    private val fragment: SubjectListFragment,
    private val isLoadMore: Boolean
) {
    suspend operator fun invoke(specs: SubjectSpecs) {
        with(fragment.binding) {
            loadMoreProgress.visibility = View.GONE

            fragment.isLoading = false

            val newSubjects = specs.subjectSpecs
            // A new list is built so that submitList receives a different instance from the
            // current one.
            val freshItems: MutableList<SubjectSpec?> = fragment.subjectItems.toMutableList()

            // Drop the trailing load-more placeholder before appending the new page
            if (fragment.hasNextPage) {
                if (freshItems.isNotEmpty()) {
                    freshItems.removeLast()
                }
                fragment.hasNextPage = false
            }

            freshItems.addAll(newSubjects)

            // A full page means more may follow: null marks the load-more row
            if (newSubjects.size == 50 && !fragment.hasNextPage) {
                freshItems.add(null)
                fragment.hasNextPage = true
            }

            fragment.adapter.submitList(freshItems) {
                // Runs once the list is applied, and only for a fresh load.
                if (!isLoadMore) fragment.scrollToTop()
            }

            // This runs even for a short page. For example, a 12-item first load still moves the
            // offset from 0 to 50.
            fragment.selectedIndex += 50
            progressBar.visibility = View.GONE

            // The empty view is shown only when a fresh load returns nothing.
            if (!isLoadMore && specs.subjectSpecs.size == 0) {
                emptyView.visibility = View.VISIBLE
            }
        }
    }
}
