package com.zalrivia.everytime.ui.subject

import android.view.View
import com.zalrivia.everytime.data.model.SubjectSpecs

internal suspend fun SubjectListFragment.subjectListSuccessHandler(
    specs: SubjectSpecs,
    isLoadMore: Boolean
) {
    binding.loadingProgress.visibility = View.VISIBLE
    isLoading = false
    val subjectSpecs = specs.subjectSpecs
    var list = subjectList.toMutableList()
    // A prior full page left a null footer last; drop it so the footer never sits mid-list.
    if (hasMore) {
        if (list.isNotEmpty()) {
            list.removeLast()
        }
        hasMore = false
    }
    list.addAll(subjectSpecs)
    // A full page means more may follow: a trailing null marks the loading footer
    if (subjectSpecs.size == 50 && !hasMore) {
        list.add(null)
        hasMore = true
    }
    adapter.submitList(list) {
        // Keep the fragment's copy in step with what the adapter shows
        subjectList.clear()
        subjectList.addAll(list)
    }
    // Moves the next start offset on by one page, 50, even when fewer came back.
    selectedIndex += 50
    binding.loadingProgress.visibility = View.GONE
    // The empty view is only for a first load that returned nothing.
    if (!isLoadMore && specs.subjectSpecs.size == 0) {
        binding.groupNoSearchResult.visibility = View.VISIBLE
    }
}
