/*
 * Models what one VAST ad ends as after its wrappers are followed. AdLoadFailure carries a
 * rejected ad's error, error URLs and extensions. ResolvedAdImpl is a parcelable resolved ad whose
 * pod info is the only field that can change. It is built from a ResolvedAdBuilder, resolving each
 * builder creative through getResult, or by copying another resolved ad with a new creative list.
 * Pod info starts null from a builder and is set later through setAdPodInfo.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.VideoAdLoadError
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdPodInfo
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.AdType
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Category
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Written from its callers (AdBuilder.toResult, VastParser, BaseSelectedAd): what one ad of a VAST
 * document ends as after its wrapper chain, a rejected ad or a resolved one.
 */
internal sealed class VastAdResult {

    /**
     * Takes the builder's error, error URLs and extension list when it is constructed.
     */
    class AdLoadFailure(builder: AdBuilder.RejectedAdBuilder) : VastAdResult(), RejectedAd {
        override val error: VideoAdLoadError = builder.error
        override val errorUrlTemplates: List<String> = builder.errorUrls
        override val extensions: List<Any> = builder.extensionList
    }

    /**
     * Parcelize writes every primary-constructor parameter, the private podInfo included; the
     * RawValue extensions go through Parcel.writeValue.
     */
    @Parcelize
    class ResolvedAdImpl(
        override val id: String,
        override val adType: AdType?,
        override val sequence: Int?,
        override val adSystem: AdSystem?,
        override val adTitle: String?,
        override val description: String?,
        override val advertiser: Advertiser?,
        override val pricing: Pricing?,
        override val categories: List<Category>,
        override val blockedAdCategories: List<String>,
        override val followAdditionalWrappers: Boolean,
        override val allowMultipleAds: Boolean,
        override val fallbackOnNoAd: Boolean?,
        override val adVerifications: List<Verification>,
        override val survey: String?,
        override val adServingId: String?,
        override val viewableImpression: ViewableImpression?,
        override val impressionUrlTemplates: List<String>,
        override val errorUrlTemplates: List<String>,
        override val extensions: List<@RawValue Any>,
        override val expires: Int?,
        override val creatives: List<ResolvedCreative>,
        private var podInfo: ResolvedAdPodInfo?,
    ) : VastAdResult(), ResolvedAd {

        /**
         * Example: a builder with null id and null allowMultipleAds yields id "" and
         * allowMultipleAds false; fallbackOnNoAd and pod info start null, and each creative is
         * resolved through getResult when this runs.
         */
        constructor(builder: AdBuilder.ResolvedAdBuilder) : this(
            builder.id.orEmpty(), builder.adType, builder.sequence, builder.adSystem, builder.adTitle,
            builder.description, builder.advertiser, builder.pricing, builder.categories,
            builder.blockedCategories.toList(), builder.followAdditionalWrappers,
            builder.allowMultipleAds ?: false, null, builder.adVerifications, builder.survey,
            builder.adServingId, builder.viewableImpression, builder.impressions, builder.errors,
            builder.extensions, builder.expires, builder.creatives.map { it.getResult() }, null,
        )

        /** The ad with other creatives (the optimized selection of BaseSelectedAd). */
        constructor(ad: ResolvedAd, creatives: List<ResolvedCreative>) : this(
            ad.id, ad.adType, ad.sequence, ad.adSystem, ad.adTitle, ad.description, ad.advertiser,
            ad.pricing, ad.categories, ad.blockedAdCategories, ad.followAdditionalWrappers,
            ad.allowMultipleAds, ad.fallbackOnNoAd, ad.adVerifications, ad.survey, ad.adServingId,
            ad.viewableImpression, ad.impressionUrlTemplates, ad.errorUrlTemplates, ad.extensions,
            ad.expires, creatives, ad.adPodInfo,
        )

        /**
         * Read-only view of the pod info; only setAdPodInfo changes it, and the copy constructor
         * carries the source ad's pod info over.
         */
        override val adPodInfo: ResolvedAdPodInfo? get() = podInfo

        /**
         * Replaces any earlier pod info.
         */
        fun setAdPodInfo(adPodInfo: ResolvedAdPodInfo) {
            podInfo = adPodInfo
        }
    }
}
