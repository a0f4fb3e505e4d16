/*
 * Each event is an instance holding its name, which getEventName hands to the analytics interface.
 */
package com.zalrivia.everytime.util

import app.text.Analytics

/** General UI analytics events. */
sealed class AnalyticsEvent(private val eventName: String) : Analytics.NamedEvent {

    override fun getEventName() = eventName

    class Click(eventName: String) : AnalyticsEvent(eventName) {
        companion object {
            val ITEM = Click(eventName = "click_item")
        }
    }
}
