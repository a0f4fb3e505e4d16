package com.zalrivia.shared.ui.recyclerview

/**
 * Interface for list items that provide a type.
 * Used with MultiTypeListAdapter to determine the view type for each item.
 */
interface TypedListItem {
    /**
     * The ordinal of this value becomes the RecyclerView view type.
     */
    fun getItemType(): Enum<*>
}
