/*
 * Builds an AdImpl from an XmlPullParser positioned on an Ad element. Attributes are read first,
 * then child elements are walked, and InLine and Wrapper children are handed to their own parsers.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.AdType
import org.xmlpull.v1.XmlPullParser
import xml.XmlElementParser

internal data class AdImpl(
    val id: String?,
    val sequence: Int?,
    val conditionalAd: Boolean,
    val adType: AdType,
    val inLine: InLineImpl?,
    val wrapper: WrapperAd?
) {

    companion object CREATOR : XmlElementParser<AdImpl> {
        const val ID_KEY = "id"
        const val SEQUENCE_KEY = "sequence"
        const val CONDITIONAL_AD_KEY = "conditionalAd"
        const val AD_TYPE_KEY = "adType"
        const val IN_LINE_TAG = "InLine"
        const val WRAPPER_TAG = "Wrapper"

        /**
         * JvmStatic lets Java callers reach this as a static method on AdImpl.
         */
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): AdImpl {
            // Attributes must be read before parseElements, because XmlPullParser exposes them
            // only while it sits on the start tag.
            val id = getStringAttributeValue(xpp, ID_KEY)
            val sequence = getIntegerAttributeValue(xpp, SEQUENCE_KEY)
            // A missing conditionalAd attribute counts as false.
            val conditionalAd = getBooleanAttributeValue(xpp, CONDITIONAL_AD_KEY, false)
            // An unknown or missing adType falls back to VIDEO.
            val adType = getStringAttributeValue(xpp, AD_TYPE_KEY).let { value ->
                AdType.values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: AdType.VIDEO
            }

            var inLine: InLineImpl? = null
            var wrapper: WrapperAd? = null

            // Each handler overwrites its variable, so a repeated tag keeps its last occurrence,
            // and an absent child leaves its field null.
            parseElements(xpp,
                IN_LINE_TAG to { inLine = InLineImpl.PARSER.parse(xpp) },
                WRAPPER_TAG to { wrapper = WrapperAd.PARSER.parse(xpp) }
            )

            return AdImpl(
                id = id,
                sequence = sequence,
                conditionalAd = conditionalAd,
                adType = adType,
                inLine = inLine,
                wrapper = wrapper
            )
        }
    }
}
