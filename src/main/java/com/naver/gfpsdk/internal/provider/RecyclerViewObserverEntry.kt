/*
 * Holds one snapshot of per-position visibility events for a list and answers which positions are
 * visible or fully visible.
 */
package com.naver.gfpsdk.internal.provider

import viewability.DeviceEvent

data class RecyclerViewObserverEntry(
    val itemCount: Int,
    val itemObserverEntries: List<DeviceEvent>,
) {
    fun isVisible(entry: DeviceEvent): Boolean {
        return entry.isVisible
    }

    fun isFullyVisible(entry: DeviceEvent): Boolean {
        // Exact comparison: only a ratio of exactly 1.0 counts, so 0.999 is not fully visible.
        return entry.intersectionRatio == 1.0
    }

    fun getVisibleIndices(): Set<Int> {
        val result = mutableSetOf<Int>()
        // Indexes up to itemCount, so the event list must hold at least that many entries.
        for (index in 0 until itemCount) {
            if (isVisible(itemObserverEntries[index])) {
                result.add(index)
            }
        }
        return result
    }

    fun getFullyVisibleIndices(): Set<Int> {
        val result = mutableSetOf<Int>()
        for (index in 0 until itemCount) {
            if (isFullyVisible(itemObserverEntries[index])) {
                result.add(index)
            }
        }
        return result
    }
}
