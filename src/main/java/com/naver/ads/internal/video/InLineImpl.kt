/*
 * Reads one inline VAST ad from an XmlPullParser into an InLineImpl value. The companion's
 * createFromXmlPullParser declares one local per field. It then hands parseElements a table that
 * pairs each child tag name with a handler, and each handler fills its local when that child is
 * reached. Nested types such as AdSystemImpl, CategoryImpl and CreativeImpl parse their own
 * subtrees from the same parser, so every read advances one shared cursor. When the walk ends, the
 * locals go to the constructor.
 */
package com.naver.ads.internal.video

import delegate.ValueDelegate
import org.xmlpull.v1.XmlPullParser
import xml.XmlElementParser
import vast.VastAd

/**
 * Inline ad of a VAST document, holding the values read from its child elements.
 */
internal data class InLineImpl(
    override val adSystem: AdSystemImpl?,
    override val adTitle: String?,
    override val impressions: List<String>,
    override val adServingId: String?,
    override val categories: List<CategoryImpl>,
    override val description: String?,
    override val advertiser: VastAdvertiser?,
    override val pricing: PricingImpl?,
    override val survey: String?,
    override val errors: List<String>,
    override val adVerifications: List<VerificationImpl>,
    override val creatives: List<CreativeImpl>,
    override val extensions: List<XmlElement>,
    override val viewableImpression: VastViewableImpression?,
    override val expires: Int?
) : VastAd {

    /**
     * Reads an [InLineImpl] from the child elements of the current tag.
     */
    companion object : XmlElementParser<InLineImpl> {

        /**
         * Wrapper tags: each wrapper's handler runs a nested parseElements that collects only the
         * singular child tag paired with it.
         */
        internal const val AD_VERIFICATIONS_TAG = "AdVerifications"
        internal const val VERIFICATION_TAG = "Verification"

        internal const val CREATIVES_TAG = "Creatives"
        internal const val CREATIVE_TAG = "Creative"

        internal const val EXTENSIONS_TAG = "Extensions"
        internal const val EXTENSION_TAG = "Extension"

        /**
         * ViewableImpression is parsed by its own type, while Expires is read as text and
         * converted to an Int.
         */
        internal const val VIEWABLE_IMPRESSION_TAG = "ViewableImpression"
        internal const val EXPIRES_TAG = "Expires"

        /**
         * Tags handled directly under the inline element, each paired with one handler in the
         * table below.
         */
        internal const val AD_SYSTEM_TAG = "AdSystem"
        internal const val AD_TITLE_TAG = "AdTitle"
        internal const val IMPRESSION_TAG = "Impression"
        internal const val AD_SERVING_ID_TAG = "AdServingId"
        internal const val CATEGORY_TAG = "Category"
        internal const val DESCRIPTION_TAG = "Description"
        internal const val ADVERTISER_TAG = "Advertiser"
        internal const val PRICING_TAG = "Pricing"
        internal const val SURVEY_TAG = "Survey"
        internal const val ERROR_TAG = "Error"

        /**
         * JvmStatic exposes this parser as a static method on InLineImpl for Java callers.
         */
        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): InLineImpl {
            // A plain local, so if AdSystem appears twice, the second parse replaces the first.
            var adSystem: AdSystemImpl? = null
            var adTitle: String? by ValueDelegate()
            // The list locals grow by at most one entry per matching child, in document order, so
            // repeated Impression, Category or Error tags are not overwritten.
            val impressions = mutableListOf<String>()
            var adServingId: String? by ValueDelegate()
            val categories = mutableListOf<CategoryImpl>()
            var description: String? by ValueDelegate()
            var advertiser: VastAdvertiser? by ValueDelegate()
            var pricing: PricingImpl? by ValueDelegate()
            var survey: String? by ValueDelegate()
            // Named error here but passed to the constructor as errors.
            val error = mutableListOf<String>()
            val adVerifications = mutableListOf<VerificationImpl>()
            val creatives = mutableListOf<CreativeImpl>()
            val extensions = mutableListOf<XmlElement>()
            var viewableImpression: VastViewableImpression? by ValueDelegate()
            // Expires: toIntOrNull maps content "3600" to 3600, while "1h", an empty value or null
            // content all yield null.
            var expires: Int? by ValueDelegate()
            // Handlers run in the order their tags appear, and each one reads its subtree from the
            // same xpp.
            parseElements(xpp,
                AD_SYSTEM_TAG to { adSystem = AdSystemImpl.createFromXmlPullParser(xpp) },
                AD_TITLE_TAG to { adTitle = getContent(xpp) },
                IMPRESSION_TAG to { impressions.addIfNotNull(getContent(xpp)) },
                AD_SERVING_ID_TAG to { adServingId = getContent(xpp) },
                CATEGORY_TAG to { categories.add(CategoryImpl.createFromXmlPullParser(xpp)) },
                DESCRIPTION_TAG to { description = getContent(xpp) },
                ADVERTISER_TAG to { advertiser = VastAdvertiser.createFromXmlPullParser(xpp) },
                PRICING_TAG to { pricing = PricingImpl.createFromXmlPullParser(xpp) },
                SURVEY_TAG to { survey = getContent(xpp) },
                ERROR_TAG to { error.addIfNotNull(getContent(xpp)) },
                AD_VERIFICATIONS_TAG to {
                    // Runs inside the AdVerifications wrapper and adds one VerificationImpl per
                    // Verification child, so an empty wrapper leaves the list empty.
                    parseElements(xpp,
                        VERIFICATION_TAG to { adVerifications.add(VerificationImpl.createFromXmlPullParser(xpp)) }
                    )
                },
                CREATIVES_TAG to {
                    // Runs inside the Creatives wrapper and appends one CreativeImpl per Creative
                    // child, keeping their document order.
                    parseElements(xpp,
                        CREATIVE_TAG to { creatives.add(CreativeImpl.createFromXmlPullParser(xpp)) }
                    )
                },
                EXTENSIONS_TAG to {
                    // Each Extension is stored as a generic XmlElement rather than as a typed
                    // model.
                    parseElements(xpp,
                        EXTENSION_TAG to { extensions.add(XmlElement.createFromXmlPullParser(xpp)) }
                    )
                },
                VIEWABLE_IMPRESSION_TAG to {
                    viewableImpression = VastViewableImpression.createFromXmlPullParser(xpp)
                },
                EXPIRES_TAG to { expires = getContent(xpp)?.toIntOrNull() },
            )
            // The mutable lists are handed over as they are, typed as List. If their tags never
            // appear, adSystem stays null and the lists stay empty.
            return InLineImpl(
                adSystem = adSystem,
                adTitle = adTitle,
                impressions = impressions,
                adServingId = adServingId,
                categories = categories,
                description = description,
                advertiser = advertiser,
                pricing = pricing,
                survey = survey,
                errors = error,
                adVerifications = adVerifications,
                creatives = creatives,
                extensions = extensions,
                viewableImpression = viewableImpression,
                expires = expires
            )
        }
    }
}
