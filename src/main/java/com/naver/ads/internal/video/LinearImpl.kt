/*
 * Holds the linear part of a video ad and builds it from XML through a pull parser. The companion
 * reads the skipOffset attribute first, then walks the child elements. Each known tag's handler
 * fills a single-valued holder or adds to a list, and TrackingEvents and Icons descend one level
 * to collect their Tracking and Icon children. After parsing, the duration is converted first so
 * the skip offset can be resolved against it.
 */
package com.naver.ads.internal.video

import delegate.ValueHolder
import org.xmlpull.v1.XmlPullParser
import vast.LinearAdData
import xml.XmlElementParser

internal data class LinearImpl(
    override val skipOffset: Long,
    override val duration: Long,
    override val mediaFiles: MediaFilesImpl?,
    override val adParameters: AdParametersImpl?,
    override val trackingEvents: List<TrackingImpl>,
    override val videoClicks: VideoClicks?,
    override val icons: List<IconImpl>,
) : LinearAdData {

    override fun toString(): String {
        return "LinearImpl(" +
                "skipOffset=$skipOffset, " +
                "duration=$duration, " +
                "mediaFiles=$mediaFiles, " +
                "adParameters=$adParameters, " +
                "trackingEvents=$trackingEvents, " +
                "videoClicks=$videoClicks, " +
                "icons=$icons" +
                ")"
    }

    companion object : XmlElementParser<LinearImpl> {
        const val SKIP_OFFSET_TAG = "skipOffset"
        const val DURATION_TAG = "Duration"
        const val MEDIA_FILES_TAG = "MediaFiles"
        const val AD_PARAMETERS_TAG = "AdParameters"
        const val TRACKING_EVENTS_TAG = "TrackingEvents"
        const val TRACKING_TAG = "Tracking"
        const val VIDEO_CLICKS_TAG = "VideoClicks"
        const val ICONS_TAG = "Icons"
        const val ICON_TAG = "Icon"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): LinearImpl {
            // Attributes are only readable while the parser sits on the start tag, so this must
            // happen before parseElements moves into the children.
            val skipOffset = xpp.getStringAttributeValue(SKIP_OFFSET_TAG)
            // A repeated child tag overwrites the earlier value, so the last occurrence wins; a
            // missing tag leaves the holder unassigned.
            var duration: String? by ValueHolder()
            var mediaFiles: MediaFilesImpl? by ValueHolder()
            var adParameters: AdParametersImpl? by ValueHolder()
            // Collects every Tracking element in document order; stays empty if TrackingEvents is
            // absent.
            val trackingEvents = mutableListOf<TrackingImpl>()
            var videoClicks: VideoClicks? by ValueHolder()
            val icons = mutableListOf<IconImpl>()

            xpp.parseElements(
                DURATION_TAG to { duration = xpp.getContent() },
                MEDIA_FILES_TAG to { mediaFiles = MediaFilesImpl.createFromXmlPullParser(xpp) },
                AD_PARAMETERS_TAG to { adParameters = AdParametersImpl.createFromXmlPullParser(xpp) },
                TRACKING_EVENTS_TAG to {
                    // Only Tracking children are handled inside TrackingEvents; other nested tags
                    // get no handler here.
                    xpp.parseElements(
                        TRACKING_TAG to { trackingEvents += TrackingImpl.createFromXmlPullParser(xpp) }
                    )
                },
                VIDEO_CLICKS_TAG to { videoClicks = VideoClicks.createFromXmlPullParser(xpp) },
                ICONS_TAG to {
                    xpp.parseElements(
                        ICON_TAG to { icons += IconImpl.createFromXmlPullParser(xpp) }
                    )
                }
            )

            // The parsed duration is also passed to parseOffset, so the skip offset depends on it.
            val durationOffset = TimeOffsets.parseDuration(duration)
            return LinearImpl(
                skipOffset = TimeOffsets.parseOffset(skipOffset, durationOffset),
                duration = durationOffset,
                mediaFiles = mediaFiles,
                adParameters = adParameters,
                trackingEvents = trackingEvents,
                videoClicks = videoClicks,
                icons = icons
            )
        }
    }
}
