/*
 * Builds an IconClicks value from an XML pull parser: IconClickThrough content fills a single
 * click-through field, IconClickTracking content is collected into a list, and both go into a data
 * class.
 */
package com.naver.ads.internal.video

import delegate.ValueHolder
import model.IconClicks
import org.xmlpull.v1.XmlPullParser
import xml.XmlElementParser

data class IconClicksImpl(
    override val iconClickThrough: String?,
    override val iconClickTrackings: List<String>
) : IconClicks {

    companion object : XmlElementParser<IconClicksImpl> {
        const val ICON_CLICK_THROUGH_TAG = "IconClickThrough"
        const val ICON_CLICK_TRACKING_TAG = "IconClickTracking"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): IconClicksImpl {
            // Held in a delegated local so the handler lambda below can assign it.
            var iconClickThrough: String? by ValueHolder();
            val iconClickTrackings = mutableListOf<String>()
            parseElements(xpp,
                ICON_CLICK_THROUGH_TAG to {
                    iconClickThrough = getContent(xpp)
                },
                ICON_CLICK_TRACKING_TAG to {
                    // Unlike the click-through, tracking content is appended, so repeated trackers
                    // are kept rather than overwritten.
                    iconClickTrackings.addIfNotNull(getContent(xpp))
                }
            )
            return IconClicksImpl(
                iconClickThrough = iconClickThrough,
                iconClickTrackings = iconClickTrackings
            )
        }
    }
}
