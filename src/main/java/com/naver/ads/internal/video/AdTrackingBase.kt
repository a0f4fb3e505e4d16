package com.naver.ads.internal.video

import ads.video.player.VideoProgressUpdate
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedCreative

/**
 * Written from its callers (BaseSelectedAd, LinearAd, NonLinearAdCreative, VideoAdSessionController):
 * the tracking side of a selected ad. It keeps one tracker per creative (the one the ad plays and
 * its companions) and sends the VAST beacons of the playback milestones through them; the ad-level
 * impression and error URLs go out through TrackingUrlDispatcher.
 */
internal open class AdTrackingBase(private val trackedAd: ResolvedAd) {

    private val trackers = LinkedHashMap<ResolvedCreative, CreativeTracker>()
    private var impressionSent = false
    private var milestoneListener: AdEventNotifier.AdEventListener? = null

    /** The same creative always gets the same tracker, so its one-time beacons go out once. */
    fun createTracker(creative: ResolvedCreative): CreativeTracker =
        trackers.getOrPut(creative) { CreativeTracker(creative).also { it.eventListener = milestoneListener } }

    /** Hears the milestones (STARTED, quartiles) the trackers find in the progress; null detaches. */
    fun setEventListener(listener: AdEventNotifier.AdEventListener?) {
        milestoneListener = listener
        trackers.values.forEach { it.eventListener = listener }
    }

    private fun tracker(creative: ResolvedCreative?): CreativeTracker? = creative?.let { createTracker(it) }

    fun trackProgress(creative: ResolvedCreative?, progress: VideoProgressUpdate, macros: Map<String, String?>) {
        tracker(creative)?.onProgress(progress, macros)
    }

    /** The ad's impressions go out with the first start of any of its creatives, then its creativeView. */
    fun trackStarted(creative: ResolvedCreative?) {
        if (!impressionSent) {
            impressionSent = true
            TrackingUrlDispatcher.dispatchUrls(trackedAd.impressionUrlTemplates, emptyMap())
        }
        tracker(creative)?.sendCreativeView(emptyMap())
    }

    fun trackClick(creative: ResolvedCreative?) {
        tracker(creative)?.sendClickTrackings(emptyMap())
    }

    fun trackCompleted(creative: ResolvedCreative?) {
        tracker(creative)?.sendComplete(emptyMap())
    }

    fun trackMediaLoaded(creative: ResolvedCreative?) {
        tracker(creative)?.sendLoaded(emptyMap())
    }

    fun trackMute(creative: ResolvedCreative?) {
        tracker(creative)?.sendMute(emptyMap())
    }

    fun trackUnmute(creative: ResolvedCreative?) {
        tracker(creative)?.sendUnmute(emptyMap())
    }

    fun trackPause(creative: ResolvedCreative?) {
        tracker(creative)?.sendPause(emptyMap())
    }

    fun trackResume(creative: ResolvedCreative?) {
        tracker(creative)?.sendResume(emptyMap())
    }

    fun trackSkip(creative: ResolvedCreative?) {
        tracker(creative)?.sendSkip(emptyMap())
    }

    fun trackRewind(creative: ResolvedCreative?) {
        tracker(creative)?.sendRewind(emptyMap())
    }

    /** The end card was closed: the creative's close beacon. */
    fun trackCompanionEnded(creative: ResolvedCreative?) {
        tracker(creative)?.sendClose(emptyMap())
    }

    /** The ad's error URLs, with macros such as ERRORCODE filled in. */
    fun sendError(creative: ResolvedCreative?, macros: Map<String, String?>) {
        TrackingUrlDispatcher.dispatchUrls(trackedAd.errorUrlTemplates, macros)
    }

    /** No content event carries a beacon of its own; the content's progress is tracked by trackProgress. */
    fun onContentEvent() {}
}
