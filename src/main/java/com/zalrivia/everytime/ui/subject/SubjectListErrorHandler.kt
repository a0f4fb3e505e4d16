/*
 * Ends loading; if the loading footer was showing, drops that last entry, clears hasMore and
 * resubmits the list.
 */
package com.zalrivia.everytime.ui.subject

internal suspend fun SubjectListFragment.subjectListErrorHandler() {
    isLoading = false
    if (hasMore) {
        subjectList.removeLast()
        hasMore = false
        adapter.submitList(subjectList)
    }
}
