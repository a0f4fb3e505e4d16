/*
 * Sends the tracking URLs of one resolved creative. The constructor copies the creative's
 * click-tracking templates and tracking events into private lists, and each send method matches
 * those events by VastEvent and passes their URLs, with a macro map, to TrackingUrlDispatcher.
 * onProgress, fed by player progress updates, raises STARTED and quartile notifications on
 * eventListener through one-shot flags, and fires offset-based trackings once each. Fired progress
 * trackings and oneTime events are removed from the list, so later calls do not resend them. Only
 * the creative is parceled: a restored tracker starts with fresh lists and flags.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.VideoAdEventType
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedIcon
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.ResolvedNonLinear
import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.VastEvent
import ads.video.player.VideoProgressUpdate

internal class CreativeTracker(val creative: ResolvedCreative) : Parcelable {

    /**
     * Receives the STARTED and quartile notifications from onProgress; while it is null those
     * notifications are dropped.
     */
    var eventListener: AdEventNotifier.AdEventListener? = null

    /**
     * These are private copies, so removing fired events from them leaves the creative's own lists
     * as they were.
     */
    private val clickTrackingUrls: MutableList<String> = mutableListOf()
    private val trackingEvents: MutableList<Tracking> = mutableListOf()

    /**
     * Each flag is set when its milestone is reported and is cleared only by the rewind branch in
     * onProgress.
     */
    private var startedSent: Boolean = false
    private var firstQuartileSent: Boolean = false
    private var midpointSent: Boolean = false
    private var thirdQuartileSent: Boolean = false

    /**
     * Starting at Long.MIN_VALUE means the first progress update can never be taken for a move
     * backwards.
     */
    private var lastPlayheadMs = Long.MIN_VALUE

    init {
        clickTrackingUrls.addAll(creative.clickTrackingUrlTemplates)
        trackingEvents.addAll(creative.trackingEvents)
    }

    /**
     * Click URLs are never removed, so every click sends them again.
     */
    fun sendClickTrackings(macroMap: Map<String, String>) {
        sendUrls(urls = clickTrackingUrls, macroMap = macroMap)
    }

    fun sendClose(macroMap: Map<String, String>) {
        // The when has no else branch, so any other creative type sends nothing on close.
        when (creative) {
            is ResolvedLinear -> {
                sendEvent(vastEvent = VastEvent.CLOSE_LINEAR, macroMap = macroMap)
            }

            is ResolvedNonLinear -> {
                sendEvent(vastEvent = VastEvent.CLOSE, macroMap = macroMap)
            }
        }
    }

    fun sendComplete(macroMap: Map<String, String>) {
        sendEvent(vastEvent = VastEvent.COMPLETE, macroMap = macroMap)
    }

    fun sendExitFullscreen(macroMap: Map<String, String>) {
        sendFullscreenChange(fullscreen = false, macroMap = macroMap)
    }

    fun sendFullscreen(macroMap: Map<String, String>) {
        sendFullscreenChange(fullscreen = true, macroMap = macroMap)
    }

    fun sendAcceptInvitation(macroMap: Map<String, String>) {
        sendEvent(vastEvent = VastEvent.ACCEPT_INVITATION, macroMap = macroMap)
    }

    fun sendOverlayViewDuration(durationPlayhead: String, macroMap: Map<String, String?>) {
        sendEvent(
            vastEvent = VastEvent.OVERLAY_VIEW_DURATION, macroMap = macroMap.toMutableMap().apply {
                put("ADPLAYHEAD", durationPlayhead)
            })
    }

    fun sendCollapse(macroMap: Map<String, String?>) {
        sendPlayerExpandCollapse(expand = false, macroMap = macroMap)
    }

    fun sendExpand(macroMap: Map<String, String?>) {
        sendPlayerExpandCollapse(expand = true, macroMap = macroMap)
    }

    fun sendMinimize(macroMap: Map<String, String?>) {
        sendEvent(vastEvent = VastEvent.MINIMIZE, macroMap = macroMap)
    }

    fun sendMute(macroMap: Map<String, String?>) {
        sendEvent(vastEvent = VastEvent.MUTE, macroMap = macroMap)
    }

    fun sendUnmute(macroMap: Map<String, String?>) {
        sendEvent(vastEvent = VastEvent.UNMUTE, macroMap = macroMap)
    }

    fun sendCreativeView(macroMap: Map<String, String?>) {
        sendEvent(vastEvent = VastEvent.CREATIVE_VIEW, macroMap = macroMap)
    }

    fun sendLoaded(macroMap: Map<String, String?>) {
        sendEvent(vastEvent = VastEvent.LOADED, macroMap = macroMap)
    }

    fun sendNotUsed(macroMap: Map<String, String?>) {
        sendEvent(vastEvent = VastEvent.NOT_USED, macroMap = macroMap)
    }

    fun sendOtherAdInteraction(macroMap: Map<String, String?>) {
        sendEvent(vastEvent = VastEvent.OTHER_AD_INTERACTION, macroMap = macroMap)
    }

    fun sendPause(macroMap: Map<String, String?>) {
        sendEvent(vastEvent = VastEvent.PAUSE, macroMap = macroMap)
    }

    fun sendResume(macroMap: Map<String, String?>) {
        sendEvent(vastEvent = VastEvent.RESUME, macroMap = macroMap)
    }

    fun sendRewind(macroMap: Map<String, String?>) {
        sendEvent(vastEvent = VastEvent.REWIND, macroMap = macroMap)
    }

    fun sendSkip(macroMap: Map<String, String?>) {
        sendEvent(vastEvent = VastEvent.SKIP, macroMap = macroMap)
    }

    fun sendAdCollapse(macroMap: Map<String, String?>) {
        // AD_COLLAPSE and AD_EXPAND apply only to non-linear creatives; for any other creative
        // these calls do nothing.
        if (creative is ResolvedNonLinear) {
            sendEvent(vastEvent = VastEvent.AD_COLLAPSE, macroMap = macroMap)
        }
    }

    fun sendAdExpand(macroMap: Map<String, String?>) {
        if (creative is ResolvedNonLinear) {
            sendEvent(vastEvent = VastEvent.AD_EXPAND, macroMap = macroMap)
        }
    }

    fun sendIconImpressions(icon: ResolvedIcon, macroMap: Map<String, String?> = mapOf()) {
        // Icon URLs bypass the tracking list, so they are neither filtered nor removed and repeat
        // on each call.
        sendUrls(urls = icon.impressionUrlTemplates, macroMap = macroMap)
    }

    fun sendIconClickTrackings(icon: ResolvedIcon, macroMap: Map<String, String?> = mapOf()) {
        sendUrls(urls = icon.clickTrackingUrlTemplates, macroMap = macroMap)
    }

    private fun sendFullscreenChange(fullscreen: Boolean, macroMap: Map<String, String?>) {
        val vastEvent = when {
            fullscreen -> VastEvent.FULLSCREEN
            else -> VastEvent.EXIT_FULLSCREEN
        }
        sendEvent(vastEvent, macroMap)
    }

    /**
     * Each call fires two events in order: PLAYER_EXPAND then EXPAND, or PLAYER_COLLAPSE then
     * COLLAPSE.
     */
    private fun sendPlayerExpandCollapse(expand: Boolean, macroMap: Map<String, String?>) {
        val expandType: VastEvent
        val collapseType: VastEvent

        if (expand) {
            expandType = VastEvent.PLAYER_EXPAND
            collapseType = VastEvent.EXPAND
        } else {
            expandType = VastEvent.PLAYER_COLLAPSE
            collapseType = VastEvent.COLLAPSE
        }

        sendEvent(vastEvent = expandType, macroMap = macroMap)
        sendEvent(vastEvent = collapseType, macroMap = macroMap)
    }

    fun onProgress(
        progressUpdate: VideoProgressUpdate,
        macroMap: Map<String, String?>
    ) {
        val (playhead, duration) = progressUpdate.let { it.currentTimeMillis to it.durationTimeMillis }
        // When either value is zero or negative, the whole update is ignored, and lastPlayheadMs
        // is not advanced either.
        if (playhead > 0 && duration > 0) { // checks the progress is known
            val fractionalProgress = playhead.toFloat() / duration.toFloat()

            // playback went back near the beginning: allow the passed milestones to fire again
            if (playhead < lastPlayheadMs && playhead < 200L) {
                startedSent = false
                if (fractionalProgress < 0.25f) {
                    firstQuartileSent = false
                }
                if (fractionalProgress < 0.50f) {
                    midpointSent = false
                }
                if (fractionalProgress < 0.75f) {
                    thirdQuartileSent = false
                }
            }

            // The else-if chain reports at most one milestone per update. A first update already
            // at 0.8 reports STARTED, and the next three updates then report the first quartile,
            // the midpoint and the third quartile.
            if (fractionalProgress > 0f && !startedSent) {
                startedSent = true
                eventListener?.onEvent(VideoAdEventType.STARTED)
            } else if (fractionalProgress >= 0.25f && !firstQuartileSent) {
                firstQuartileSent = true
                eventListener?.onEvent(VideoAdEventType.FIRST_QUARTILE)
            } else if (fractionalProgress >= 0.50f && !midpointSent) {
                midpointSent = true
                eventListener?.onEvent(VideoAdEventType.MID_POINT)
            } else if (fractionalProgress >= 0.75f && !thirdQuartileSent) {
                thirdQuartileSent = true
                eventListener?.onEvent(VideoAdEventType.THIRD_QUARTILE)
            }

            // Each tracking offset is resolved against the duration. A START, quartile or PROGRESS
            // tracking fires once its offset falls in 0..playhead and is then removed, so it fires
            // only once and does not return after a rewind. Any other offset, including a negative
            // one, keeps the tracking for a later update.
            val trackingEventsIterator = trackingEvents.iterator()
            while (trackingEventsIterator.hasNext()) {
                val trackingEvent = trackingEventsIterator.next()
                val offset = TimeOffsets.parseOffset(trackingEvent.offset, duration)

                // Tracking events of any other type stay in the list for sendEvent.
                when (trackingEvent.event) {
                    VastEvent.START, VastEvent.FIRST_QUARTILE, VastEvent.MID_POINT,
                    VastEvent.THIRD_QUARTILE, VastEvent.PROGRESS -> {
                        if (offset in 0..playhead) {
                            TrackingUrlDispatcher.dispatchUrl(trackingEvent.url, macroMap)
                            trackingEventsIterator.remove()
                        }
                    }

                    else -> {
                        // no-op
                    }
                }
            }
            lastPlayheadMs = playhead
        }
    }

    private fun sendUrls(urls: List<String>, macroMap: Map<String, String?>) {
        TrackingUrlDispatcher.dispatchUrls(urls, macroMap)
    }

    private fun sendEvent(vastEvent: VastEvent, macroMap: Map<String, String?>) {
        // Every tracking that matches is dispatched. Matches whose event is oneTime are removed,
        // so a second call for that event sends nothing, while the others fire on every call.
        val iterator = trackingEvents.iterator()
        val urls = mutableListOf<String>()
        while (iterator.hasNext()) {
            val trackingEvent = iterator.next()
            if (trackingEvent.event == vastEvent) {
                TrackingUrlDispatcher.dispatchUrl(trackingEvent.url, macroMap)
                urls.add(trackingEvent.url)

                if (vastEvent.oneTime) {
                    iterator.remove()
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the creative is written. On restore the constructor rebuilds both lists from it, so
        // events removed before parceling are back, and the flags and the listener start fresh.
        out.writeParcelable(creative, flags)
    }

    private class CreativeTrackerCreator : Parcelable.Creator<CreativeTracker> {
        override fun createFromParcel(parcel: Parcel): CreativeTracker {
            return CreativeTracker(
                creative = parcel.readParcelable<ResolvedCreative>(CreativeTracker::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<CreativeTracker?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreativeTracker> = CreativeTrackerCreator()
    }
}
