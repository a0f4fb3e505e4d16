/*
 * Represents a VAST Wrapper ad and builds one from an XML pull parser. The companion's
 * createFromXmlPullParser first reads three boolean attributes from the start tag. It then walks
 * the child elements through parseElements, passing each tag name to a handler that fills local
 * lists or single-value holders. AdVerifications, Extensions and Creatives are containers, so each
 * one opens a nested parseElements pass that collects only its repeated child tags. After the
 * walk, impressions and the tag URI are checked before the immutable data class is returned.
 */
package com.naver.ads.internal.video

import delegate.ValueHolder
import org.xmlpull.v1.XmlPullParser
import validation.Validate
import vast.VastWrapperAd
import xml.XmlElementParser

/**
 * The first two properties default to the same values the parser passes for them. fallbackOnNoAd
 * has no default and is nullable, so it can hold a third state besides true and false.
 */
internal data class WrapperAd(
    override val followAdditionalWrappers: Boolean = true,
    override val allowMultipleAds: Boolean = false,
    override val fallbackOnNoAd: Boolean?,
    override val impressions: List<String>,
    override val vastAdTagUri: String,
    override val adSystem: AdSystemImpl?,
    override val errors: List<String>,
    override val viewableImpression: VastViewableImpression?,
    override val adVerifications: List<VerificationImpl>,
    override val extensions: List<XmlElement>,
    override val creatives: List<CreativeImpl>,
    override val blockedAdCategories: List<String>
) : VastWrapperAd {

    /**
     * Prints every constructor property in declaration order. Keep it in step when properties are
     * added or renamed.
     */
    override fun toString(): String =
        "WrapperImpl(followAdditionalWrappers=$followAdditionalWrappers, allowMultipleAds=$allowMultipleAds, " +
            "fallbackOnNoAd=$fallbackOnNoAd, impressions=$impressions, vastAdTagUri=$vastAdTagUri, " +
            "adSystem=$adSystem, errors=$errors, viewableImpression=$viewableImpression, " +
            "adVerifications=$adVerifications, extensions=$extensions, creatives=$creatives, " +
            "blockedAdCategories=$blockedAdCategories)"

    companion object : XmlElementParser<WrapperAd> {
        const val IMPRESSION_TAG = "Impression"
        const val VAST_AD_TAG_URI_TAG = "VASTAdTagURI"
        const val AD_SYSTEM_TAG = "AdSystem"
        const val VIEWABLE_IMPRESSION_TAG = "ViewableImpression"
        const val AD_VERIFICATIONS_TAG = "AdVerifications"
        const val VERIFICATION_TAG = "Verification"
        const val EXTENSIONS_TAG = "Extensions"
        const val EXTENSION_TAG = "Extension"
        const val CREATIVES_TAG = "Creatives"
        const val CREATIVE_TAG = "Creative"
        const val ERROR_TAG = "Error"
        const val BLOCKED_AD_CATEGORIES_TAG = "BlockedAdCategories"
        const val FOLLOW_ADDITIONAL_WRAPPERS_ATTR = "followAdditionalWrappers"
        const val ALLOW_MULTIPLE_ADS_ATTR = "allowMultipleAds"
        const val FALLBACK_ON_NO_AD_ATTR = "fallbackOnNoAd"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): WrapperAd {
            // The second argument is passed as the default, true here and false on the next line.
            // No default is given for fallbackOnNoAd, which matches its nullable type.
            val followAdditionalWrappers = xpp.getBooleanAttributeValue(FOLLOW_ADDITIONAL_WRAPPERS_ATTR, true)
            val allowMultipleAds = xpp.getBooleanAttributeValue(ALLOW_MULTIPLE_ADS_ATTR, false)
            val fallbackOnNoAd = xpp.getBooleanAttributeValue(FALLBACK_ON_NO_AD_ATTR)
            val impressions = mutableListOf<String>()
            // Single-occurrence elements go into delegated holders. If such a tag repeats, the
            // later handler's assignment replaces the earlier value.
            var vastAdTagUri by ValueHolder<String>()
            var adSystem by ValueHolder<AdSystemImpl>()
            val errors = mutableListOf<String>()
            var viewableImpression by ValueHolder<VastViewableImpression>()
            val adVerifications = mutableListOf<VerificationImpl>()
            val extensions = mutableListOf<XmlElement>()
            val creatives = mutableListOf<CreativeImpl>()
            val blockedAdCategories = mutableListOf<String>()
            // Each pair maps a child tag name to the lambda run for it. Repeated Impression, Error
            // and BlockedAdCategories tags each append one entry through addIfNotNull.
            xpp.parseElements(
                IMPRESSION_TAG to { impressions.addIfNotNull(xpp.getContent()) },
                VAST_AD_TAG_URI_TAG to { vastAdTagUri = xpp.getContent() },
                AD_SYSTEM_TAG to { adSystem = AdSystemImpl.createFromXmlPullParser(xpp) },
                ERROR_TAG to { errors.addIfNotNull(xpp.getContent()) },
                VIEWABLE_IMPRESSION_TAG to {
                    viewableImpression = VastViewableImpression.createFromXmlPullParser(xpp)
                },
                AD_VERIFICATIONS_TAG to {
                    // The nested pass turns only Verification children inside AdVerifications into
                    // entries, one per tag, in document order.
                    xpp.parseElements(
                        VERIFICATION_TAG to { adVerifications.add(VerificationImpl.createFromXmlPullParser(xpp)) }
                    )
                },
                EXTENSIONS_TAG to {
                    xpp.parseElements(
                        EXTENSION_TAG to { extensions.add(XmlElement.createFromXmlPullParser(xpp)) }
                    )
                },
                CREATIVES_TAG to {
                    xpp.parseElements(
                        CREATIVE_TAG to { creatives.add(CreativeImpl.createFromXmlPullParser(xpp)) }
                    )
                },
                BLOCKED_AD_CATEGORIES_TAG to { blockedAdCategories.addIfNotNull(xpp.getContent()) }
            )
            // Validation runs only after the whole walk. A missing VASTAdTagURI or an empty
            // impressions list therefore fails the wrapper even if every other child parsed. All
            // other lists may be empty and the holders may stay null.
            return WrapperAd(
                followAdditionalWrappers = followAdditionalWrappers,
                allowMultipleAds = allowMultipleAds,
                fallbackOnNoAd = fallbackOnNoAd,
                impressions = Validate.checkNotEmpty("impressions", impressions),
                vastAdTagUri = Validate.checkNotNull(vastAdTagUri, "VastAdTagUri elem is required value."),
                adSystem = adSystem,
                errors = errors,
                viewableImpression = viewableImpression,
                adVerifications = adVerifications,
                extensions = extensions,
                creatives = creatives,
                blockedAdCategories = blockedAdCategories
            )
        }
    }
}
