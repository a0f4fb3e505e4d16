/*
 * Parses a VAST Icon element from an XmlPullParser into an immutable IconImpl. The companion first
 * reads the icon's attributes from the current start tag and converts duration and offset through
 * TimeOffsets. It then gives parseElements a table that maps child element names to handlers,
 * which fill local lists and holders. The collected values go to the data class constructor, which
 * implements Icon.
 */
package com.naver.ads.internal.video

import delegate.ValueHolder as NullableProperty
import org.xmlpull.v1.XmlPullParser
import vast.Icon
import xml.XmlElementParser

internal data class IconImpl(
    override val program: String?,
    override val width: Int?,
    override val height: Int?,
    override val xPosition: String?,
    override val yPosition: String?,
    override val duration: Long,
    override val offset: Long,
    override val apiFramework: String?,
    override val staticResources: List<MediaResource>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
    override val iconClicks: IconClicksImpl?,
    override val iconViewTracking: String?,
) : Icon {

    internal companion object : XmlElementParser<IconImpl> {

        const val ELEMENT_ICON_VIEW_TRACKING = "IconViewTracking"

        /**
         * Used as an attribute name in the lookups below, like the ATTR_ constants.
         */
        const val ELEMENT_PROGRAM = "program"
        const val ATTR_WIDTH = "width"
        const val ATTR_HEIGHT = "height"
        const val ATTR_X_POSITION = "xPosition"
        const val ATTR_Y_POSITION = "yPosition"
        const val ATTR_DURATION = "duration"
        const val ATTR_OFFSET = "offset"
        const val ATTR_API_FRAMEWORK = "apiFramework"

        const val ELEMENT_STATIC_RESOURCE = "StaticResource"
        const val ELEMENT_IFRAME_RESOURCE = "IFrameResource"
        const val ELEMENT_HTML_RESOURCE = "HTMLResource"

        const val ELEMENT_ICON_CLICKS = "IconClicks"

        /**
         * Expects xpp on the Icon start tag. Attributes must be read before parseElements, because
         * that call moves the parser into the children, where the start tag's attributes can no
         * longer be read.
         */
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): IconImpl {
            var program: String? = null
            var width: Int? = null
            var height: Int? = null
            var xPosition: String? = null
            var yPosition: String? = null
            // Unlike the other attributes, these are not nullable; they start at 0 and are
            // replaced by whatever TimeOffsets.parseDuration returns for the attribute string.
            var duration: Long = 0
            var offset: Long = 0
            var apiFramework: String? = null
            val staticResources = mutableListOf<MediaResource>()
            val iFrameResources = mutableListOf<String>()
            val htmlResources = mutableListOf<String>()
            // These are assigned from the parseElements handlers; a repeated IconClicks or
            // IconViewTracking element overwrites the earlier value, so the last one wins.
            var iconClicks by NullableProperty<IconClicksImpl>()
            var iconViewTracking by NullableProperty<String>()

            program = getStringAttributeValue(xpp, ELEMENT_PROGRAM)
            width = getIntegerAttributeValue(xpp, ATTR_WIDTH)
            height = getIntegerAttributeValue(xpp, ATTR_HEIGHT)
            xPosition = getStringAttributeValue(xpp, ATTR_X_POSITION)
            yPosition = getStringAttributeValue(xpp, ATTR_Y_POSITION)

            var durationString = getStringAttributeValue(xpp, ATTR_DURATION)
            duration = TimeOffsets.parseDuration(durationString)

            var offsetString = getStringAttributeValue(xpp, ATTR_OFFSET)
            offset = TimeOffsets.parseDuration(offsetString)

            apiFramework = getStringAttributeValue(xpp, ATTR_API_FRAMEWORK)

            // Each StaticResource becomes a MediaResource, and all of them are kept in document
            // order. IFrame and HTML resources keep only non-null content, so an element whose
            // content reads as null adds nothing.
            parseElements(
                xpp,
                ELEMENT_STATIC_RESOURCE to { staticResources.add(MediaResource.createFromXmlPullParser(xpp)) },
                ELEMENT_IFRAME_RESOURCE to { iFrameResources.addIfNotNull(getContent(xpp)) },
                ELEMENT_HTML_RESOURCE to { htmlResources.addIfNotNull(getContent(xpp)) },
                ELEMENT_ICON_CLICKS to { iconClicks = IconClicksImpl.createFromXmlPullParser(xpp) },
                ELEMENT_ICON_VIEW_TRACKING to { iconViewTracking = getContent(xpp) },
            )

            return IconImpl(
                program = program,
                width = width,
                height = height,
                xPosition = xPosition,
                yPosition = yPosition,
                duration = duration,
                offset = offset,
                apiFramework = apiFramework,
                staticResources = staticResources,
                iFrameResources = iFrameResources,
                htmlResources = htmlResources,
                iconClicks = iconClicks,
                iconViewTracking = iconViewTracking,
            )
        }
    }
}
