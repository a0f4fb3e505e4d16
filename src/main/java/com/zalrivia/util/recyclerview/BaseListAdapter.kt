package com.zalrivia.util.recyclerview

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * Adapter for displaying a list of items. Supports only single ViewType and
 * no onClick events.
 *
 * @param checkParameter Lambda Function that computes a Key for each item to determine item identity/uniqueness
 * @see MultiTypeListAdapter for support of multiple view types
 */
abstract class BaseListAdapter<T : Any>(
  checkParameter: (T) -> Any
) : ListAdapter<T, BaseViewHolder<out T>>(BaseDiffUtil(checkParameter)) {

  final override fun getItemCount(): Int = currentList.size

  @Suppress("UNCHECKED_CAST")
  final override fun onBindViewHolder(holder: BaseViewHolder<out T>, position: Int) {
    // Empty view holders take no item and are left unbound.
    if (holder !is EmptyViewHolder) {
      holder as BaseViewHolder<T>
      (holder).bind(getItem(position))
    }
  }

  class BaseDiffUtil<T : Any>(val checkParameter: (T) -> Any) : DiffUtil.ItemCallback<T>() {
    /**
     * Items of different classes are never the same item, even when their keys are equal.
     */
    final override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
      oldItem.javaClass == newItem.javaClass && checkParameter(oldItem) == checkParameter(newItem)

    /**
     * Uses equals, so changed content is seen only if T defines value equality.
     */
    final override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
  }
}
