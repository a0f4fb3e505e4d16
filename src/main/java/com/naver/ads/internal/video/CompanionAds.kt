/*
 * Builds a CompanionAds from the current XML element by reading its required attribute and
 * collecting each Companion child through CompanionAdImpl.parse. Parsing relies on the attribute
 * and element helpers of XmlElementParser.
 */
package com.naver.ads.internal.video

import com.naver.ads.internal.video.model.CompanionAdsSource
import xml.XmlElementParser
import com.naver.ads.video.vast.ResolvedCompanion
import org.xmlpull.v1.XmlPullParser

internal data class CompanionAds(
    override val required: ResolvedCompanion.Required?,
    val companions: List<CompanionAdImpl>,
) : CompanionAdsSource {

    override fun toString(): String =
        "CompanionAdsImpl(required=$required, companions=$companions)"

    companion object : XmlElementParser<CompanionAds> {
        private const val REQUIRED_TAG = "required"
        private const val COMPANION_TAG = "Companion"

        /**
         * The attribute is read first, before parseElements walks the child elements. An attribute
         * value that differs from an enum name only in letter case still matches; a missing or
         * unmatched value leaves required null.
         */
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): CompanionAds {
            // The attribute value is matched against the enum names, ignoring case.
            val required = getStringAttributeValue(xpp, REQUIRED_TAG)?.let { requiredValue ->
                ResolvedCompanion.Required.values().firstOrNull { it.name.equals(requiredValue, ignoreCase = true) }
            }

            // Stays empty when the element has no Companion children; companions are kept in
            // document order.
            val companions = mutableListOf<CompanionAdImpl>()

            parseElements(
                xpp,
                COMPANION_TAG to { companions.add(CompanionAdImpl.parse(xpp)) },
            )

            return CompanionAds(required, companions)
        }
    }
}
