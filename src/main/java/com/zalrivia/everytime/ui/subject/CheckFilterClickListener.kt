/*
 * Flips the checked state of one item in the activity's filterItems by replacing it with a copy,
 * then resubmits that list so the row redraws.
 */
package com.zalrivia.everytime.ui.subject

class CheckFilterClickListener(
    val activity: BaseSubjectCheckFilterActivity
) : CheckFilterListAdapter.OnItemToggledListener {
    override fun onItemClick(position: Int) {
        val currentList = activity.filterItems
        var currentItem: CheckFilterListItem.CheckItem = currentList[position] as CheckFilterListItem.CheckItem
        val selected = !currentItem.isChecked

        currentItem = currentItem.copyItem(
            currentItem.name,
            currentItem.value,
            selected
        )

        currentList[position] = currentItem
        // The adapter's submitList copies the list and adds a header and footer, so passing the
        // same mutated list still gives the differ a new list.
        activity.adapter.submitList(currentList)
    }

}
