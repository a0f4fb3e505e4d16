package com.zalrivia.shared.ui.recyclerview

import androidx.viewbinding.ViewBinding

/** A holder for a row with nothing to bind. */
open class StaticViewHolder(binding: ViewBinding) : BindingViewHolder<Any?>(binding) {
    override fun bind(item: Any?) {}
}
