/*
 * Supplies analytics event names for logging in, opening a push message and viewing search results
 * as Analytics.NamedEvent values. Each nested class holds one companion instance built with its
 * fixed string, and getEventName hands that string back unchanged.
 */
package com.zalrivia.everytime.util

import app.text.Analytics

sealed class AppEvent(private val eventName: String) : Analytics.NamedEvent {

    override fun getEventName() = eventName

    class LoginEvent(eventName: String): AppEvent(eventName) {
        companion object {
            val LOGIN = LoginEvent(eventName = "login")
        }
    }

    class OpenPushMessageEvent(eventName: String): AppEvent(eventName) {
        companion object {
            val OPEN_PUSH_MESSAGE = OpenPushMessageEvent(eventName = "open_push_message")
        }
    }

    class ViewSearchResultsEvent(eventName: String): AppEvent(eventName) {
        companion object {
            val VIEW_SEARCH_RESULTS = ViewSearchResultsEvent(eventName = "view_search_results")
        }
    }
}
