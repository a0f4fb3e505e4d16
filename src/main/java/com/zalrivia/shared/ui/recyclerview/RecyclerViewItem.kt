package com.zalrivia.shared.ui.recyclerview

/** A list item that names its view type; MultiTypeListAdapter reads it through getItemType. */
interface RecyclerViewItem : TypedListItem {
    fun itemViewType(): Enum<*>

    override fun getItemType(): Enum<*> = itemViewType()
}
