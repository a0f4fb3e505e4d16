package com.zalrivia.shared.ui.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Base adapter for lists with a single view holder factory.
 * Delegates view creation to the abstract [createViewHolder] function.
 */
abstract class ItemTypeListAdapter<T : Any>(
    checkParameter: (T) -> Any?,
) : BaseListAdapter<T>(checkParameter, null) {

    /**
     * Returns the ordinal of the item's type if it is a [TypedListItem], otherwise 0.
     */
    override fun getItemViewType(position: Int): Int {
        // The result is unused by onCreateViewHolder, so every item gets the same holder factory.
        return ((currentList[position] as? TypedListItem)?.getItemType()?.ordinal) ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(parent = parent)
    }

    abstract fun createViewHolder(parent: ViewGroup): BindingViewHolder<T>
}
