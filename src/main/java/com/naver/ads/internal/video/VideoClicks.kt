/*
 * Builds a VideoClicks value from an XML element by giving parseElements one handler per child tag
 * name. Each handler reads that element's content with getContent into a local, and the locals
 * become the constructor arguments.
 */
package com.naver.ads.internal.video

import delegate.ValueHolder
import model.VideoClicksModel
import org.xmlpull.v1.XmlPullParser
import xml.XmlElementParser

data class VideoClicks internal constructor(
    override val clickThrough: String?,
    override val clickTrackings: List<String>,
    override val customClicks: List<String>
) : VideoClicksModel {

    /**
     * Overrides the data-class default so that the printed label reads VideoClicksImpl.
     */
    override fun toString(): String =
        "VideoClicksImpl(clickThrough=$clickThrough, clickTrackings=$clickTrackings, customClicks=$customClicks)"

    companion object : XmlElementParser<VideoClicks> {
        const val CLICK_THROUGH_TAG = "ClickThrough"
        const val CLICK_TRACKING_TAG = "ClickTracking"
        const val CUSTOM_CLICK_TAG = "CustomClick"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): VideoClicks {
            // Delegated to ValueHolder so that the ClickThrough handler can assign it and the
            // constructor call can read it afterwards.
            var clickThrough by ValueHolder<String>()
            val clickTrackings = mutableListOf<String>()
            val customClicks = mutableListOf<String>()

            // Each ClickTracking or CustomClick handler call appends to its list, so repeated tags
            // build up in the order the handlers run.
            parseElements(
                xpp,
                CLICK_THROUGH_TAG to { clickThrough = getContent(xpp) },
                CLICK_TRACKING_TAG to { clickTrackings.addIfNotNull(getContent(xpp)) },
                CUSTOM_CLICK_TAG to { customClicks.addIfNotNull(getContent(xpp)) }
            )

            return VideoClicks(
                clickThrough = clickThrough,
                clickTrackings = clickTrackings,
                customClicks = customClicks
            )
        }
    }
}
