package com.zalrivia.shared.ui.recyclerview

import android.os.Bundle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<E>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(item: E)

    open fun bindWithPayloads(bundle: Bundle, item: E) {
        bind(item)
    }

    /**
     * Returns the item at [position] from the binding ListAdapter, or null if it can't be read.
     * Use only from ViewHolders inside a ListAdapter.
     */
    fun getItem(position: Int): Any? {
        // An unbound holder has a null bindingAdapter and also throws here.
        val adapter = bindingAdapter as? ListAdapter<*, *> ?: throw IllegalAccessException(
            "This function can only be used on ViewHolders inside a ListAdapter."
        )
        return try {
            // An out-of-range position returns null instead of throwing.
            adapter.currentList[position]
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns binding adapter position. Null if it's 'no position'.
     */
    fun getBindingPositionOrNull(): Int? {
        val bindingAdapterPosition = bindingAdapterPosition
        return if (bindingAdapterPosition != RecyclerView.NO_POSITION) bindingAdapterPosition else null
    }

    val bindingPositionOrNull: Int?
        @JvmName("bindingPositionOrNullValue") get() = getBindingPositionOrNull()

    fun getValidPosition(): Int? = getBindingPositionOrNull()
}
