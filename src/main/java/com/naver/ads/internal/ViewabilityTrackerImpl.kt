package com.naver.ads.internal

import android.view.View
import conditions.VisibilityCondition
import viewability.DeviceEvent

/** A viewability tracker that checks goals (conditions) against each entry; each goal fires once. */
class ViewabilityTrackerImpl(view: View) : ViewabilityTracker(view) {
    private val conditions = mutableListOf<VisibilityCondition>()

    fun addCondition(condition: VisibilityCondition) {
        conditions += condition
    }

    fun addConfig(config: VisibilityCondition) = addCondition(config)

    override fun onEntry(entry: DeviceEvent, nowMillis: Long) {
        super.onEntry(entry, nowMillis)
        conditions.forEach { it.check(entry, nowMillis) }
    }
}
