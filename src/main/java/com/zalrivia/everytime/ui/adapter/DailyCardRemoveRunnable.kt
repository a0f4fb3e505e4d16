/*
 * When run, logs a daily card with the position captured at construction and a false flag, then
 * drops its pending entry from adapter.delayedByKey.
 */
package com.zalrivia.everytime.ui.adapter

import com.zalrivia.everytime.data.model.Home

class DailyCardRemoveRunnable(
    val adapter: HomeListAdapter,
    val card: Home.DailyCards.DailyCard,
    val position: Int,
    val holder: HomeListAdapter.DailyCardViewHolder
) : Runnable {

    override fun run() {
        HomeListAdapter.logDailyCardClick(adapter, card, position, false)
        adapter.delayedByKey.remove(holder.key + position)
    }
}
