/*
 * Reads one VAST Creative element from XML and splits it into per-format creatives for ad
 * resolution. The parser reads the id, adId, sequence and apiFramework attributes first. It then
 * walks the child tags, sending each known tag name to a handler that builds the matching child
 * object. resolvedCreatives wraps the linear part, each non-linear and each companion in its own
 * BaseCreative, all sharing this Creative as their source.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedCreative
import delegate.ValueDelegate
import org.xmlpull.v1.XmlPullParser
import vast.Creative
import xml.XmlElementParser

internal data class CreativeImpl(
    override val id: String?,
    override val adId: String?,
    override val sequence: Int?,
    override val apiFramework: String?,
    override val universalAdIds: List<UniversalAdIdImpl>,
    override val creativeExtensions: List<XmlElement>,
    override val linear: LinearImpl?,
    override val nonLinearAds: NonLinearAdsImpl?,
    override val companionAds: CompanionAds?
) : Creative {

    /**
     * Built anew on every read, in a fixed order: the linear part first, then each non-linear,
     * then each companion. For example, one Linear, two NonLinear entries and no CompanionAds give
     * three entries.
     */
    val resolvedCreatives get() = mutableListOf<BaseCreative<out ResolvedCreative>>().apply {
        linear?.let { add(ResolvedLinearCreative(this@CreativeImpl, it)) }

        // A missing NonLinearAds block, or a null list inside it, adds nothing; the same holds for
        // companions below.
        nonLinearAds?.nonLinears?.let { nonLinears ->
            for (nonLinear in nonLinears) {
                add(NonLinearResolver(this@CreativeImpl, nonLinear))
            }
        }

        companionAds?.companions?.let { companions ->
            for (companion in companions) {
                add(ResolvedCompanionAd(this@CreativeImpl, companion))
            }
        }
    }

    companion object : XmlElementParser<CreativeImpl> {
        const val ID_KEY = "id"
        const val AD_ID_KEY = "adId"

        const val SEQUENCE_KEY = "sequence"
        const val API_FRAMEWORK_KEY = "apiFramework"

        /**
         * These are the child tag names the parser dispatches on; CreativeExtension is only looked
         * for inside a CreativeExtensions block.
         */
        const val UNIVERSAL_AD_ID_KEY = "UniversalAdId"
        const val CREATIVE_EXTENSIONS_KEY = "CreativeExtensions"
        const val CREATIVE_EXTENSION_KEY = "CreativeExtension"

        const val LINEAR_KEY = "Linear"
        const val NON_LINEAR_ADS_KEY = "NonLinearAds"
        const val COMPANION_ADS_KEY = "CompanionAds"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): CreativeImpl {
            // read attributes
            val id = getStringAttributeValue(xpp, ID_KEY)
            val adId = getStringAttributeValue(xpp, AD_ID_KEY)
            val sequence = getIntegerAttributeValue(xpp, SEQUENCE_KEY)
            val apiFramework = getStringAttributeValue(xpp, API_FRAMEWORK_KEY)

            // read optional tags
            var linear by ValueDelegate<LinearImpl>()
            var nonLinearAds by ValueDelegate<NonLinearAdsImpl>()
            var companionAds by ValueDelegate<CompanionAds>()
            // Repeatable tags accumulate into these lists, while the three single-valued parts
            // above are assigned through their delegates.
            val universalAdIds = mutableListOf<UniversalAdIdImpl>()
            val creativeExtensions = mutableListOf<XmlElement>()

            parseElements(
                xpp,
                UNIVERSAL_AD_ID_KEY to {
                    universalAdIds.add(UniversalAdIdImpl.createFromXmlPullParser(xpp))
                },
                CREATIVE_EXTENSIONS_KEY to {
                    // CreativeExtensions runs a nested parse, collecting only its
                    // CreativeExtension children, each kept as a generic XmlElement.
                    parseElements(
                        xpp,
                        CREATIVE_EXTENSION_KEY to {
                            creativeExtensions.add(XmlElement.createFromXmlPullParser(xpp))
                        }
                    )
                },
                LINEAR_KEY to {
                    linear = LinearImpl.createFromXmlPullParser(xpp)
                },
                NON_LINEAR_ADS_KEY to {
                    nonLinearAds = NonLinearAdsImpl.createFromXmlPullParser(xpp)
                },
                COMPANION_ADS_KEY to {
                    companionAds = CompanionAds.createFromXmlPullParser(xpp)
                }
            )

            return CreativeImpl(
                id = id,
                adId = adId,
                sequence = sequence,
                apiFramework = apiFramework,
                universalAdIds = universalAdIds,
                creativeExtensions = creativeExtensions,
                linear = linear,
                nonLinearAds = nonLinearAds,
                companionAds = companionAds
            )
        }
    }
}
