/*
 * Names two ad analytics events, impression and click. Each nested class keeps one companion
 * instance, and getEventName returns that instance's fixed name string through
 * Analytics.NamedEvent.
 */
package com.zalrivia.everytime.util

import app.text.Analytics

sealed class AdEvent(private val eventName: String) : Analytics.NamedEvent {

    override fun getEventName() = eventName

    class AdImpressionEvent(eventName: String): AdEvent(eventName) {
        companion object {
            val AD_IMPRESSION = AdImpressionEvent(eventName = "ad_impression")
        }
    }

    class ClickAdEvent(eventName: String): AdEvent(eventName) {
        companion object {
            val CLICK_AD = ClickAdEvent(eventName = "click_ad")
        }
    }
}
