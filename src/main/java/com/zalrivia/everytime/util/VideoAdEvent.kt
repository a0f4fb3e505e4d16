/*
 * Names analytics events for a video ad: loading, volume clicks and close clicks. Each string
 * carries an "articlesearch_videoad_" prefix that the class names lack, and getEventName returns
 * it unchanged from the sealed base.
 */
package com.zalrivia.everytime.util

import app.text.Analytics

sealed class VideoAdEvent(private val eventName: String) : Analytics.NamedEvent {

    override fun getEventName() = eventName

    class VideoAdLoadEvent(eventName: String) : VideoAdEvent(eventName) {
        companion object {
            val ARTICLESEARCH_VIDEOAD_LOAD = VideoAdLoadEvent(eventName = "articlesearch_videoad_load")
        }
    }

    class VideoAdVolumeClickEvent(eventName: String) : VideoAdEvent(eventName) {
        companion object {
            val ARTICLESEARCH_VIDEOAD_VOLUME_CLICK = VideoAdVolumeClickEvent(eventName = "articlesearch_videoad_volume_click")
        }
    }

    class VideoAdCloseClickEvent(eventName: String) : VideoAdEvent(eventName) {
        companion object {
            val ARTICLESEARCH_VIDEOAD_CLOSE_CLICK = VideoAdCloseClickEvent(eventName = "articlesearch_videoad_close_click")
        }
    }
}
