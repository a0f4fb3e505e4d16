/*
 * A holder with no item data whose bind does nothing.
 */
package com.zalrivia.shared.ui.recyclerview

import androidx.viewbinding.ViewBinding

open class VoidViewHolder(binding: ViewBinding) : BindingViewHolder<Void?>(binding) {
    final override fun bind(item: Void?) {}
}
