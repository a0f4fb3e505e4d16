/*
 * Declares the values that the linear, nonlinear and companion creatives all share: identifiers,
 * extensions, universal ad IDs and tracking events.
 */
package com.naver.ads.video.vast

import android.os.Parcelable

import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.UniversalAdId

import common.Trackable

interface ResolvedCreative : Trackable, Parcelable {

    val id: String?

    val sequence: Int?

    val adId: String?

    val apiFramework: String?

    val creativeExtensions: List<Any?>

    val universalAdIds: List<UniversalAdId>

    val trackingEvents: List<Tracking>
}
