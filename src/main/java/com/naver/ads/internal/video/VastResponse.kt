/*
 * Builds the root VAST document from XML. The version attribute is read first, then parseElements
 * receives handlers for the Error and Ad tags, which append into local lists that become the
 * VastResponse.
 */
package com.naver.ads.internal.video

import com.naver.ads.internal.video.vast.VastDocument
import xml.XmlElementParser
import org.xmlpull.v1.XmlPullParser

internal data class VastResponse(
    override val version: String?,
    override val errors: List<String>,
    override val ads: List<AdImpl>,
) : VastDocument {

    override fun toString(): String = "VastImpl(version=$version, errors=$errors, ads=$ads)"

    companion object VastParser : XmlElementParser<VastResponse> {
        internal const val VERSION_TAG = "version"
        internal const val ERROR_TAG = "Error"
        internal const val AD_TAG = "Ad"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): VastResponse {
            val errors = mutableListOf<String>()
            val ads = mutableListOf<AdImpl>()

            val version = getStringAttributeValue(xpp, VERSION_TAG)

            // Both handlers read from the same xpp and capture the local lists, so errors and ads
            // keep the order in which parseElements invokes them.
            parseElements(
                xpp,
                ERROR_TAG to {
                    errors.addIfNotNull(getContent(xpp))
                },
                AD_TAG to {
                    ads.add(AdImpl.createFromXmlPullParser(xpp))
                }
            )

            return VastResponse(version, errors, ads)
        }
    }
}
