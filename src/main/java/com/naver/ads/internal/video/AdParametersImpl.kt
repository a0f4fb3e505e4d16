package com.naver.ads.internal.video

import org.xmlpull.v1.XmlPullParser
import vast.AdParametersSource
import xml.XmlElementParser

/**
 * Ad-specific parameters read from an AdParameters element.
 *
 * @property xmlEncoded value of the `xmlEncoded` attribute
 * @property metaData text content of the element
 */
internal data class AdParametersImpl(
    override val xmlEncoded: Boolean?,
    val metaData: String? // Element content
) : AdParametersSource {
    companion object : XmlElementParser<AdParametersImpl> {
        const val XML_ENCODED_ATTRIBUTE = "xmlEncoded"

        /**
         * The attribute is read first because XmlPullParser attributes are only available while
         * the parser is on the start tag, before the content is consumed.
         */
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): AdParametersImpl = AdParametersImpl(
            getBooleanAttributeValue(xpp, XML_ENCODED_ATTRIBUTE),
            getContent(xpp)
        )
    }
}
