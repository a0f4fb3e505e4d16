/*
 * Gives the notification list two analytics names, one for loading and one for clicks. Each is a
 * companion instance whose getEventName returns its fixed string through Analytics.NamedEvent.
 */
package com.zalrivia.everytime.util

import app.text.Analytics

sealed class NotificationListEvent(private val eventName: String) : Analytics.NamedEvent {

    override fun getEventName() = eventName

    class NotiListClickEvent(eventName: String) : NotificationListEvent(eventName) {
        companion object {
            val NOTILIST_CLICK = NotiListClickEvent(eventName = "notilist_click")
        }
    }

    class NotiListLoadEvent(eventName: String) : NotificationListEvent(eventName) {
        companion object {
            val NOTILIST_LOAD = NotiListLoadEvent(eventName = "notilist_load")
        }
    }
}
