package com.zalrivia.shared.ui.recyclerview

/** A list item that carries its view type; implementers override viewType or itemViewType. */
interface ViewTypeItem : TypedListItem {
    val viewType: Enum<*>
        get() = itemViewType()

    fun itemViewType(): Enum<*> = viewType

    override fun getItemType(): Enum<*> = itemViewType()
}
