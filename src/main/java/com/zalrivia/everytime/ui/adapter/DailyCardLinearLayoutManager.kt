/*
 * Each call reads rvDailyCard's current layout manager from the holder; a null or non-linear
 * manager makes the cast throw.
 */
package com.zalrivia.everytime.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager

internal class DailyCardLinearLayoutManager(
    private val holder: HomeListAdapter.DailyCardViewHolder
) : () -> LinearLayoutManager {
    override fun invoke(): LinearLayoutManager = holder.binding.rvDailyCard.layoutManager as LinearLayoutManager
}
