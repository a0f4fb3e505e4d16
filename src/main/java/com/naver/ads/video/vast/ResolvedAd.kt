package com.naver.ads.video.vast

import android.os.Parcelable

import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.AdType
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Category
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression

import common.Extensible

/**
 * The optional VAST values (sequence, fallbackOnNoAd, expires and the optional InLine elements)
 * are nullable, so an absent value stays distinct from any given one. id and the lists are
 * non-null and must be filled before an ad is built.
 */
interface ResolvedAd : Extensible, Parcelable {

    val id: String

    val adType: AdType?

    val sequence: Int?

    val adSystem: AdSystem?

    val adTitle: String?

    val description: String?

    val advertiser: Advertiser?

    val pricing: Pricing?

    val categories: List<Category>

    val blockedAdCategories: List<String>

    val followAdditionalWrappers: Boolean

    val allowMultipleAds: Boolean

    val fallbackOnNoAd: Boolean?

    val adVerifications: List<Verification>

    val survey: String?

    val adServingId: String?

    val viewableImpression: ViewableImpression?

    val impressionUrlTemplates: List<String>

    val errorUrlTemplates: List<String>

    val extensions: List<Any>

    val expires: Int?

    val creatives: List<ResolvedCreative>

    val adPodInfo: ResolvedAdPodInfo?
}
