/*
 * Turns one VAST NonLinear element, read through an XmlPullParser, into an immutable
 * NonLinearAdImpl. The companion's parser first reads the element's own attributes. It then hands
 * tag-to-handler pairs to parseElements, and those handlers fill local lists and a click-through
 * variable from the child elements. The locals are finally passed to the data class constructor.
 */
package com.naver.ads.internal.video

import delegate.ValueHolder
import com.naver.ads.internal.video.vast.NonLinearAd
import xml.XmlElementParser
import org.xmlpull.v1.XmlPullParser

/**
 * Attribute-backed fields are nullable, while child-backed lists are never null and are simply
 * empty when no matching child was handled.
 */
internal data class NonLinearAdImpl(
    override val id: String?,
    override val width: Int?, override val height: Int?,
    override val expandedWidth: Int?, override val expandedHeight: Int?,
    override val scalable: Boolean?, override val maintainAspectRatio: Boolean?,
    override val apiFramework: String?,
    override val minSuggestedDuration: Long, override val staticResources: List<MediaResource>,
    override val iFrameResources: List<String>, override val htmlResources: List<String>,
    override val nonLinearClickThrough: String?, override val nonLinearClickTrackings: List<String>
) : NonLinearAd {

    companion object : XmlElementParser<NonLinearAdImpl> {
        const val staticResourceTag = "StaticResource"
        const val iFrameResourceTag = "IFrameResource"
        const val htmlResourceTag = "HTMLResource"
        const val nonLinearClickThroughTag = "NonLinearClickThrough"
        const val nonLinearClickTrackingTag = "NonLinearClickTracking"
        /**
         * Attribute names read from the NonLinear start tag itself, not from its children.
         */
        const val idAttribute = "id"
        const val widthAttribute = "width"
        const val heightAttribute = "height"
        const val expandedWidthAttribute = "expandedWidth"
        const val expandedHeightAttribute = "expandedHeight"
        const val scalableAttribute = "scalable"
        const val maintainAspectRatioAttribute = "maintainAspectRatio"
        const val apiFrameworkAttribute = "apiFramework"
        const val minSuggestedDurationAttribute = "minSuggestedDuration"

        /**
         * Call this while xpp is on the NonLinear start tag, because attribute reads only see the
         * current start tag; that is why all of them happen before parseElements moves the parser.
         */
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): NonLinearAdImpl {
            val id = xpp.getStringAttributeValue(idAttribute)
            val width = xpp.getIntegerAttributeValue(widthAttribute)
            val height = xpp.getIntegerAttributeValue(heightAttribute)
            val expandedWidth = xpp.getIntegerAttributeValue(expandedWidthAttribute)
            val expandedHeight = xpp.getIntegerAttributeValue(expandedHeightAttribute)
            val scalable = xpp.getBooleanAttributeValue(scalableAttribute)
            val maintainAspectRatio = xpp.getBooleanAttributeValue(maintainAspectRatioAttribute)
            val apiFramework = xpp.getStringAttributeValue(apiFrameworkAttribute)
            // The raw attribute text, which may be null, goes through TimeOffsets.parseDuration
            // and always yields a non-null Long.
            val minSuggestedDuration = TimeOffsets.parseDuration(xpp.getStringAttributeValue(minSuggestedDurationAttribute))

            // Handlers append in the order the children are handled, so repeated StaticResource
            // elements keep their document order.
            val staticResources = mutableListOf<MediaResource>()
            val iFrameResources = mutableListOf<String>()
            val htmlResources = mutableListOf<String>()
            // Delegated so the element handler below can assign it.
            var nonLinearClickThrough: String? by ValueHolder<String>()
            val nonLinearClickTrackings = mutableListOf<String>()

            // Each NonLinearClickThrough handled assigns the variable again, so the last one wins,
            // while the resource and tracking tags accumulate.
            parseElements(
                xpp,
                staticResourceTag to { staticResources += MediaResource.parse(xpp) },
                iFrameResourceTag to { iFrameResources.addIfNotNull(xpp.getContent()) },
                htmlResourceTag to { htmlResources.addIfNotNull(xpp.getContent()) },
                nonLinearClickThroughTag to { nonLinearClickThrough = xpp.getContent() },
                nonLinearClickTrackingTag to { nonLinearClickTrackings.addIfNotNull(xpp.getContent()) }
            )

            // The mutable lists are passed in as they are and exposed only through the read-only
            // List type.
            return NonLinearAdImpl(
                id, width, height, expandedWidth, expandedHeight, scalable, maintainAspectRatio,
                apiFramework, minSuggestedDuration, staticResources, iFrameResources, htmlResources,
                nonLinearClickThrough, nonLinearClickTrackings
            )
        }
    }
}
