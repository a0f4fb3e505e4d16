/*
 * Each call casts the holder's current rvSlideset layout manager, throwing if it is null or
 * non-linear.
 */
package com.zalrivia.everytime.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager

internal class SlidesetLinearLayoutManager(
    private val holder: HomeListAdapter.SlidesetViewHolder
) : () -> LinearLayoutManager {

    override fun invoke() = holder.binding.rvSlideset.layoutManager as LinearLayoutManager
}
