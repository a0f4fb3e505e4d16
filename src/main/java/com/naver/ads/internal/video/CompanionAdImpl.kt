/*
 * Builds a CompanionAdImpl from the XML element that the pull parser is positioned at. Attributes
 * are read first. Child elements are then dispatched by tag name to handlers that fill local lists
 * and nullable holders. Finally the required width and height are checked and the data class is
 * assembled. The companion object is itself the parser, and its constants are the tag and
 * attribute names matched during parsing. TrackingEvents uses a nested dispatch that gathers its
 * Tracking children.
 */
package com.naver.ads.internal.video

import delegate.ValueHolder as NullableDelegate
import validation.Assertions
import com.naver.ads.internal.video.vast.VastAd
import xml.XmlElementParser
import com.naver.ads.video.vast.ResolvedCompanion
import org.xmlpull.v1.XmlPullParser

/**
 * List fields keep entries in the order their elements appear, and an element that never appears
 * leaves an empty list. Optional attributes and single elements that are absent stay null.
 */
internal data class CompanionAdImpl(
    override val width: Int,
    override val height: Int,
    val id: String?,
    override val assetWidth: Int?,
    override val assetHeight: Int?,
    override val expandedWidth: Int?,
    override val expandedHeight: Int?,
    override val adSlotId: String?,
    override val renderingMode: ResolvedCompanion.RenderingMode,
    override val staticResources: List<MediaResource>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
    override val adParameters: AdParametersImpl?,
    override val altText: String?,
    override val companionClickTrackings: List<String>,
    override val companionClickThrough: String?,
    override val trackingEvents: List<TrackingImpl>
) : VastAd {

    companion object CompanionAdParser : XmlElementParser<CompanionAdImpl> {
        const val RENDERING_MODE_ATTR = "renderingMode"
        const val STATIC_RESOURCE_TAG = "StaticResource"
        const val IFRAME_RESOURCE_TAG = "IFrameResource"
        const val HTML_RESOURCE_TAG = "HTMLResource"
        const val AD_PARAMETERS_TAG = "AdParameters"
        const val ALT_TEXT_TAG = "AltText"
        const val COMPANION_CLICK_TRACKING_TAG = "CompanionClickTracking"
        const val COMPANION_CLICK_THROUGH_TAG = "CompanionClickThrough"
        const val TRACKING_EVENTS_TAG = "TrackingEvents"
        const val TRACKING_TAG = "Tracking"
        const val WIDTH_ATTR = "width"
        const val HEIGHT_ATTR = "height"
        const val ID_ATTR = "id"
        const val ASSET_WIDTH_ATTR = "assetWidth"
        const val ASSET_HEIGHT_ATTR = "assetHeight"
        const val EXPANDED_WIDTH_ATTR = "expandedWidth"
        const val EXPANDED_HEIGHT_ATTR = "expandedHeight"
        const val AD_SLOT_ID_ATTR = "adSlotID"

        /**
         * Interface entry point that only forwards to parse, so both calls give the same result.
         */
        override fun createFromXmlPullParser(parser: XmlPullParser): CompanionAdImpl = parse(parser)

        @JvmStatic
        override fun parse(xpp: XmlPullParser): CompanionAdImpl {
            val staticResources = mutableListOf<MediaResource>()
            val iFrameResources = mutableListOf<String>()
            val htmlResources = mutableListOf<String>()
            // Single-valued children go through these nullable holders. If such an element
            // repeats, each assignment replaces the earlier value, so the last occurrence is kept.
            var adParameters: AdParametersImpl? by NullableDelegate<AdParametersImpl>()
            var altText: String? by NullableDelegate<String>()
            val companionClickTrackings = mutableListOf<String>()
            var companionClickThrough: String? by NullableDelegate<String>()
            val trackingEvents = mutableListOf<TrackingImpl>()

            // Attributes are read here while the parser still sits on the start tag. XmlPullParser
            // exposes attributes only at START_TAG, and the child parsing below moves the parser
            // on.
            val width = getIntegerAttributeValue(xpp, WIDTH_ATTR)
            val height = getIntegerAttributeValue(xpp, HEIGHT_ATTR)
            val id = getStringAttributeValue(xpp, ID_ATTR)
            val assetWidth = getIntegerAttributeValue(xpp, ASSET_WIDTH_ATTR)
            val assetHeight = getIntegerAttributeValue(xpp, ASSET_HEIGHT_ATTR)
            val expandedWidth = getIntegerAttributeValue(xpp, EXPANDED_WIDTH_ATTR)
            val expandedHeight = getIntegerAttributeValue(xpp, EXPANDED_HEIGHT_ATTR)
            val adSlotId = getStringAttributeValue(xpp, AD_SLOT_ID_ATTR)
            // A missing attribute gives null, and neither null nor an unknown value such as "foo"
            // equals any enum name, so renderingMode falls back to DEFAULT.
            val renderingModeStr = getStringAttributeValue(xpp, RENDERING_MODE_ATTR)
            // Case-insensitive match of the attribute against the enum names
            val renderingMode = ResolvedCompanion.RenderingMode.values()
                .firstOrNull { it.name.equals(renderingModeStr, ignoreCase = true) }
                ?: ResolvedCompanion.RenderingMode.DEFAULT

            // Each pair maps a child tag name to the handler run when that child is met. The
            // handlers append to or overwrite the locals declared above.
            parseElements(
                xpp,
                STATIC_RESOURCE_TAG to {
                    staticResources.add(MediaResource.PARSER.parse(xpp))
                },
                IFRAME_RESOURCE_TAG to {
                    // A null content result is skipped rather than stored, so iFrameResources
                    // holds only non-null strings; the same holds for HTML resources and click
                    // trackings.
                    iFrameResources.addIfNotNull(getContent(xpp))
                },
                HTML_RESOURCE_TAG to {
                    htmlResources.addIfNotNull(getContent(xpp))
                },
                AD_PARAMETERS_TAG to {
                    adParameters = AdParametersImpl.PARSER.parse(xpp)
                },
                ALT_TEXT_TAG to {
                    altText = getContent(xpp)
                },
                COMPANION_CLICK_TRACKING_TAG to {
                    companionClickTrackings.addIfNotNull(getContent(xpp))
                },
                COMPANION_CLICK_THROUGH_TAG to {
                    companionClickThrough = getContent(xpp)
                },
                TRACKING_EVENTS_TAG to {
                    // Nested dispatch over the children of TrackingEvents; each Tracking child is
                    // parsed and appended in order.
                    parseElements(
                        xpp,
                        TRACKING_TAG to {
                            trackingEvents.add(TrackingImpl.parse(xpp))
                        }
                    )
                }
            )
            // The required attributes are checked only after every child has been consumed, so a
            // missing width or height surfaces after the whole element has been read.
            Assertions.checkNotNull(width, "width is required attribute.")
            Assertions.checkNotNull(height, "height is required attribute.")
            // The mutable lists built above are passed straight in as the List fields.
            return CompanionAdImpl(
                width = width,
                height = height,
                id = id,
                assetWidth = assetWidth,
                assetHeight = assetHeight,
                expandedWidth = expandedWidth,
                expandedHeight = expandedHeight,
                adSlotId = adSlotId,
                renderingMode = renderingMode,
                staticResources = staticResources,
                iFrameResources = iFrameResources,
                htmlResources = htmlResources,
                adParameters = adParameters,
                altText = altText,
                companionClickTrackings = companionClickTrackings,
                companionClickThrough = companionClickThrough,
                trackingEvents = trackingEvents
            )
        }
    }
}
