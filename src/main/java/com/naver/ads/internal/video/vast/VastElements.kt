package com.naver.ads.internal.video.vast

import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.raw.Tracking
import vast.AdParametersSource

// Written from their callers: VAST elements as the parser's data classes (com.naver.ads.internal.video)
// implement them; only the members those classes override.

/** A <Companion> of <CompanionAds> (CompanionAdImpl). */
interface VastAd {
    val width: Int
    val height: Int
    val assetWidth: Int?
    val assetHeight: Int?
    val expandedWidth: Int?
    val expandedHeight: Int?
    val adSlotId: String?
    val renderingMode: ResolvedCompanion.RenderingMode
    val staticResources: List<StaticResource>
    val iFrameResources: List<String>
    val htmlResources: List<String>
    val adParameters: AdParametersSource?
    val altText: String?
    val companionClickTrackings: List<String>
    val companionClickThrough: String?
    val trackingEvents: List<Tracking>
}

/** A <NonLinear> of <NonLinearAds> (NonLinearAdImpl). */
interface NonLinearAd {
    val id: String?
    val width: Int?
    val height: Int?
    val expandedWidth: Int?
    val expandedHeight: Int?
    val scalable: Boolean?
    val maintainAspectRatio: Boolean?
    val apiFramework: String?
    val minSuggestedDuration: Long
    val staticResources: List<StaticResource>
    val iFrameResources: List<String>
    val htmlResources: List<String>
    val nonLinearClickThrough: String?
    val nonLinearClickTrackings: List<String>
}

/** The <VAST> document (VastResponse). */
interface VastDocument {
    val version: String?
    val errors: List<String>
    val ads: List<Any>
}
