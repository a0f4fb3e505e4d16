/*
 * Sends named analytics events to Firebase Analytics, turning each typed param into a Bundle entry
 * under its key. Every event path ends in the string-named logEvent, which builds the bundle and
 * passes it to the FirebaseAnalytics instance. The NamedEvent overload and the log, track and
 * trackEvent aliases only substitute the event's name before calling it. Screen views take a
 * separate path that fills the standard screen name and class keys plus a dark_mode string.
 */
package app.text

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Base of the app's analytics helpers: named events with key/value params sent to Firebase. */
open class Analytics(context: Context) {

    /**
     * Created on first use, so constructing Analytics does no Firebase work until the first event
     * or screen view is logged.
     */
    val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context) }

    interface NamedEvent {
        fun getEventName(): String
    }

    abstract class AnalyticsParam(private val paramKey: String) {
        open fun getKey(): String = paramKey
        abstract fun getValue(): Any?

        class AdLoaded(val isFail: Boolean) : AnalyticsParam("ad_loaded") {
            // Example: AdLoaded(true) is sent as ad_loaded = "fail", and AdLoaded(false) as
            // ad_loaded = "success".
            override fun getValue(): Any = if (isFail) "fail" else "success"
        }

        class DarkMode(val isDarkMode: Boolean) : AnalyticsParam("dark_mode") {
            override fun getValue(): Any = isDarkMode.toString()
        }

        /**
         * Uses the same dark_mode key as DarkMode, so if both are passed to one event, the later
         * one in the argument list overwrites the earlier one in the bundle.
         */
        class DarkModeParam(val isDarkMode: Boolean) : AnalyticsParam("dark_mode") {
            override fun getValue(): Any = isDarkMode.toString()
        }
    }

    object Param {
        class IsRead(val isRead: Boolean) : AnalyticsParam("is_read") {
            override fun getValue(): Any = isRead.toString()
        }
    }

    fun logEvent(name: String, vararg params: AnalyticsParam) {
        val bundle = Bundle()
        for (param in params) {
            // Null values are dropped rather than written. Int, Long and Double keep their numeric
            // type, and anything else, including the Boolean-derived strings above, goes in as its
            // toString.
            when (val value = param.getValue()) {
                null -> {}
                is Int -> bundle.putInt(param.getKey(), value)
                is Long -> bundle.putLong(param.getKey(), value)
                is Double -> bundle.putDouble(param.getKey(), value)
                else -> bundle.putString(param.getKey(), value.toString())
            }
        }
        firebaseAnalytics.logEvent(name, bundle)
    }

    fun logEvent(event: NamedEvent, vararg params: AnalyticsParam) = logEvent(event.getEventName(), *params)

    fun log(event: NamedEvent, vararg params: AnalyticsParam) = logEvent(event, *params)

    fun track(event: NamedEvent, vararg params: AnalyticsParam) = logEvent(event, *params)

    fun trackEvent(event: NamedEvent, vararg params: AnalyticsParam) = logEvent(event, *params)

    /** Records a screen view under the screen's title and class name. */
    fun logUiScreenViewEvent(screenName: String?, screenClass: String?, isDarkMode: Boolean) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        // Written as "true" or "false", the same string form the DarkMode param produces, so both
        // paths report dark mode alike.
        bundle.putString("dark_mode", isDarkMode.toString())
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun logScreen(screenName: String?, screenClass: String?, isDarkMode: Boolean) =
        logUiScreenViewEvent(screenName, screenClass, isDarkMode)
}
