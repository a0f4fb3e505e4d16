/*
 * Builds one VAST ad result while a wrapper chain is walked, ending either in a load failure or in
 * a resolved ad. RejectedAdBuilder starts from a wrapper and keeps the triggering error along with
 * error URLs and extensions. ResolvedAdBuilder starts from an InLine ad and copies most of its
 * data into mutable collections. Each further wrapper AdImpl goes to mergeAd, which builds a
 * MergedAd from it and appends or overwrites fields. toResult then hands the builder itself to a
 * VastAdResult.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.raw.AdType
import com.naver.ads.video.vast.raw.ViewableImpression
import validation.Assertions

internal sealed class AdBuilder {

    abstract fun mergeAd(ad: AdImpl)

    abstract fun toResult(): VastAdResult

    class RejectedAdBuilder(wrapper: WrapperAd, val error: VideoAdLoadError) : AdBuilder() {

        /**
         * Seeded from the starting wrapper and copied into a mutable list, so mergeAd can append
         * each later wrapper's URLs after these.
         */
        val errorUrls: MutableList<String> = wrapper.errors.toMutableList()
        val extensionList: MutableList<XmlElement> = wrapper.extensions.toMutableList()

        override fun mergeAd(ad: AdImpl) {
            // Only wrapper ads can be merged, so ad.wrapper must be non-null.
            val wrapper = Assertions.checkNotNull(ad.wrapper, "Wrapper is required parameter.")
            val mergedAd = MergedAd(wrapper)
            errorUrls.addAll(mergedAd.errors)
            extensionList.addAll(mergedAd.extensions)
        }

        /**
         * Wraps this builder itself rather than a copy of its lists.
         */
        override fun toResult() = VastAdResult.AdLoadFailure(this)
    }

    class ResolvedAdBuilder(ad: AdImpl) : AdBuilder() {

        /**
         * Requires an InLine ad; most fields below are read from it or from ad once, at
         * construction.
         */
        private val inLine = Assertions.checkNotNull(ad.inLine, "InLine is required parameter.")
        val id: String? = ad.id
        /**
         * Declared var because each mergeAd overwrites it with the merged ad's sequence, so the
         * last merged wrapper's value wins.
         */
        var sequence: Int? = ad.sequence
        val adType: AdType = ad.adType
        val adServingId: String? = inLine.adServingId
        val creatives: MutableList<BaseCreative<out ResolvedCreative>> = mutableListOf()
        val categories: MutableList<CategoryImpl> = inLine.categories.toMutableList()
        val expires: Int? = inLine.expires
        var viewableImpression: VastViewableImpression? = inLine.viewableImpression
        val adSystem: AdSystemImpl? = inLine.adSystem
        val adTitle: String? = inLine.adTitle
        val description: String? = inLine.description
        val advertiser: VastAdvertiser? = inLine.advertiser
        val pricing: PricingImpl? = inLine.pricing
        val survey: String? = inLine.survey
        val errors: MutableList<String> = inLine.errors.toMutableList()
        val impressions: MutableList<String> = inLine.impressions.toMutableList()
        val extensions: MutableList<XmlElement> = inLine.extensions.toMutableList()
        val adVerifications: MutableList<VerificationImpl> = inLine.adVerifications.toMutableList()

        /**
         * Starts empty and is filled only from wrappers' blocked ad categories in mergeAd.
         */
        val blockedCategories: MutableSet<String> = mutableSetOf()

        /**
         * These keep their defaults until the first mergeAd, and each merge replaces them with the
         * latest wrapper's values instead of combining them.
         */
        var interactive: Boolean = false
        var allowMultipleAds: Boolean? = null
        var followAdditionalWrappers: Boolean = true

        /**
         * Flattens each InLine creative into its resolved creatives, so one creative with two
         * resolved entries adds two items.
         */
        init {
            inLine.creatives.forEach(fun(baseCreative) {
                creatives += baseCreative.resolvedCreatives
            })
        }

        /**
         * Merges the tracking URLs of two [ViewableImpression] instances,
         * with the URLs of [wrapperDefinition] first.
         */
        fun ViewableImpression.mergeWith(wrapperDefinition: ViewableImpression): VastViewableImpression {
            return VastViewableImpression(
                viewable = wrapperDefinition.viewable + viewable,
                notViewable = wrapperDefinition.notViewable + notViewable,
                viewUndetermined = wrapperDefinition.viewUndetermined + viewUndetermined,
            )
        }

        override fun mergeAd(ad: AdImpl) {
            val wrapper = Assertions.checkNotNull(ad.wrapper, "Wrapper is required parameter.")
            val mergedAd = MergedAd(wrapper)

            sequence = ad.sequence
            // Wrapper URLs are appended after the existing ones, so InLine errors [a] followed by
            // one wrapper's [b] become [a, b].
            errors.addAll(mergedAd.errors)
            impressions.addAll(mergedAd.impressions)
            extensions.addAll(mergedAd.extensions)

            val wrapperDefinition = mergedAd.wrapperDefinition

            // A wrapper without a viewable impression keeps the current one.
            viewableImpression = wrapperDefinition?.let {
                // If this builder has no viewable impression, the ?. call yields null and the
                // elvis fallback is also null, so the wrapper's definition is not taken over.
                viewableImpression?.mergeWith(wrapperDefinition)
            } ?: viewableImpression

            followAdditionalWrappers = mergedAd.followAdditionalWrappers
            interactive = mergedAd.allowMultipleAds
            allowMultipleAds = mergedAd.allowMultipleAds

            // Wrapper creatives are added first, and then applyWrapper runs on every creative in
            // the list. This includes creatives from the InLine ad and from earlier merges, so a
            // creative gets applyWrapper once for each later merge.
            creatives += mergedAd.inLineAds
            creatives.forEach(fun(baseCreative) {
                baseCreative.applyWrapper(mergedAd)
            })

            // Verifications accumulate across merges, while the set drops category names that
            // repeat across wrappers.
            adVerifications += mergedAd.adVerifications
            blockedCategories += mergedAd.blockedAdCategories
        }

        override fun toResult() = VastAdResult.ResolvedAdImpl(this)
    }
}
