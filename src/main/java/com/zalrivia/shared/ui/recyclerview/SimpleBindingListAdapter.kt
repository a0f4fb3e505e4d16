/*
 * ListAdapter diffs each new list using the given identity test and item equality for contents.
 * Every row uses the one holder kind that createViewHolder builds.
 */
package com.zalrivia.shared.ui.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/** A single-type ListAdapter of binding holders; items are the same when areItemsTheSame says so. */
abstract class SimpleBindingListAdapter<T : Any>(
    areItemsTheSame: (T, T) -> Boolean,
) : ListAdapter<T, BindingViewHolder<T>>(object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = areItemsTheSame(oldItem, newItem)

    /**
     * Contents are compared with ==, so for an item type without its own equals, any different
     * instance counts as changed and is bound again.
     */
    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}) {
    abstract fun createViewHolder(parent: ViewGroup): BindingViewHolder<T>

    // viewType is ignored because there is only one kind of row.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<T> =
        createViewHolder(parent)

    override fun onBindViewHolder(holder: BindingViewHolder<T>, position: Int) {
        holder.bind(getItem(position))
    }
}
