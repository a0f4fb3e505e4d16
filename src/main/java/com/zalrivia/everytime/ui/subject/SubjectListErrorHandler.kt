package com.zalrivia.everytime.ui.subject

internal suspend fun SubjectListFragment.subjectListErrorHandler() {
    isLoading = false
    // Drop the null loading footer so a failed page leaves no spinner.
    if (hasMore) {
        subjectList.removeLast()
        adapter.submitList(subjectList)
    }
}
