/*
 * When run, logs an impression for a slideset's key at the captured position and drops its pending
 * entry from adapter.delayedByKey; a holder without a key does neither.
 */
package com.zalrivia.everytime.ui.adapter

class SlidesetRemoveRunnable(
    val adapter: HomeListAdapter,
    val holder: HomeListAdapter.SlidesetViewHolder,
    val position: Int
) : Runnable {

    override fun run() {
        val itemKey = holder.key ?: return
        HomeListAdapter.logListItemImpression(adapter, itemKey, position)
        adapter.delayedByKey.remove(holder.key + position)
    }
}
