/*
 * Base ListAdapter that treats two items as the same when they share a class and a checkParameter
 * key, and binds through BindingViewHolder. When payloadProvider is set, DiffUtil keeps its Bundle
 * as the change payload, and the payload bind passes a non-empty Bundle to bindWithPayloads;
 * otherwise it does a full bind. Both bind overrides skip VoidViewHolder.
 */
package com.zalrivia.shared.ui.recyclerview

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class BaseListAdapter<T : Any>(
    checkParameter: (T) -> Any?,
    val payloadProvider: ((T, T) -> Bundle)?,
) : ListAdapter<T, RecyclerView.ViewHolder>(BaseDiffUtil(checkParameter, payloadProvider)) {

    override fun getItemCount(): Int = currentList.size

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bindingHolder = holder as BindingViewHolder<T>

        if (bindingHolder is VoidViewHolder) return

        bindingHolder.bind(item = currentList[position])
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val bindingHolder = holder as BindingViewHolder<T>

        if (bindingHolder is VoidViewHolder) return

        if (payloadProvider == null || payloads.isEmpty()) {
            bindingHolder.bind(item = currentList[position])
        } else {
            // Only the first payload is read; a non-Bundle or empty one falls back to a full bind.
            val bundle = payloads.firstOrNull() as? Bundle

            if (bundle == null || bundle.isEmpty) {
                bindingHolder.bind(item = currentList[position])
            } else {
                bindingHolder.bindWithPayloads(bundle, item = currentList[position])
            }
        }
    }

    class BaseDiffUtil<T : Any>(
        private val checkParameter: (T) -> Any?,
        private val payloadProvider: ((T, T) -> Bundle)?,
    ) : DiffUtil.ItemCallback<T>() {

        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            // Items of different classes are never the same, even when their keys match.
            return if (oldItem.javaClass != newItem.javaClass) false else
                checkParameter(oldItem) == checkParameter(newItem)
        }

        /**
         * Relies on equals, so data class items compare field by field.
         */
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

        override fun getChangePayload(oldItem: T, newItem: T): Any? =
            payloadProvider?.invoke(oldItem, newItem)
    }
}
