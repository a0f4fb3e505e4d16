/*
 * After a failed page load, clears the fragment's loading flag and republishes a copy of the list
 * without the load-more row.
 */
package com.norteto.v2.ui.subject

class SubjectListLoadFailure(
    private val fragment: SubjectListFragment
) {
    suspend operator fun invoke(error: Throwable) {
        fragment.isLoading = false

        // Remove the load-more placeholder row when loading fails
        if (fragment.hasNextPage) {
            val freshItems = fragment.subjectItems
            // Assumes the placeholder is the list's last item.
            freshItems.removeLast()
            fragment.hasNextPage = false
            fragment.adapter.submitList(freshItems.toList())
        }
    }
}
