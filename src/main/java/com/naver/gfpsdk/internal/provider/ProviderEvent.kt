/*
 * Event contract in which each event carries a type and string key-value data. The type covers
 * clicks, mutes, the full-screen ad lifecycle, markup load, meta, resize and unload, and lazy
 * media failure. Events are delivered to Listener.onAdEvent.
 */
package com.naver.gfpsdk.internal.provider

interface ProviderEvent {
    interface Listener {
        fun onAdEvent(event: ProviderEvent)
    }

    val type: ProviderEventType
    val eventData: Map<String, String>

    enum class ProviderEventType {
        AD_CLICKED,
        AD_MUTED,
        FULL_SCREEN_AD_CLOSED,
        FULL_SCREEN_AD_START,
        FULL_SCREEN_AD_IMPRESSION,
        FULL_SCREEN_AD_COMPLETE,
        MARKUP_AD_LOADED,
        MARKUP_AD_META_CHANGED,
        MARKUP_AD_RESIZED,
        MARKUP_AD_UNLOADED,
        LAZY_RENDER_MEDIA_FAILED,
    }
}
