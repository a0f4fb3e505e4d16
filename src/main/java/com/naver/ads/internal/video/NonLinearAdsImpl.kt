/*
 * Builds a NonLinearAds value from its XML element. parseNonLinearAds gives each NonLinear child
 * to NonLinearAdImpl.PARSER and each Tracking element found inside TrackingEvents to
 * TrackingImpl.parse, adding the results to two lists in the order they are read. If no such
 * elements are present, the lists are returned empty.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.Tracking
import org.xmlpull.v1.XmlPullParser
import vast.NonLinearAds
import xml.XmlElementParser

internal data class NonLinearAdsImpl(
    val nonLinears: List<NonLinearAdImpl>,
    override val trackingEvents: List<Tracking>,
) : NonLinearAds {

    internal companion object : XmlElementParser<NonLinearAdsImpl> {

        const val NON_LINEAR_TAG = "NonLinear"
        const val TRACKING_EVENTS_TAG = "TrackingEvents"
        const val TRACKING_TAG = "Tracking"

        override fun createFromXmlPullParser(xpp: XmlPullParser): NonLinearAdsImpl = parseNonLinearAds(xpp)

        @JvmStatic
        fun parseNonLinearAds(xpp: XmlPullParser): NonLinearAdsImpl {
            val nonLinears = mutableListOf<NonLinearAdImpl>()
            val trackingEvents = mutableListOf<TrackingImpl>()

            with(xpp) {
                // The TrackingEvents handler runs a nested parseElements, so Tracking tags are
                // looked for inside that element and not among NonLinear's siblings.
                parseElements(
                    NON_LINEAR_TAG to { nonLinears += NonLinearAdImpl.PARSER.parse(xpp) },
                    TRACKING_EVENTS_TAG to {
                        parseElements(
                            TRACKING_TAG to { trackingEvents += TrackingImpl.parse(xpp) }
                        )
                    },
                )
            }

            return NonLinearAdsImpl(
                nonLinears = nonLinears,
                trackingEvents = trackingEvents,
            )
        }

    }

}
