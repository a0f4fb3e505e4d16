/*
 * Bundles optional event-reporting values in a parcelable data class and flattens them into a map
 * keyed by short codes. toMap adds only the values that are present and, for some of them, within
 * range. The returned map is a linked map, so its keys keep the order in which toMap checks the
 * fields.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.provider.NativeAdResolveResult
import kotlinx.parcelize.Parcelize

/**
 * 이벤트 수집에 필요한 정보 모음
 */
@Parcelize
data class EventReporterQueries(
    val creativeType: CreativeType2? = null,
    val adSize: GfpBannerAdSize? = null,
    val error: GfpError? = null,
    val eventTrackingStatType: EventTrackingStatType? = null,
    val responseTimeMillis: Long? = null,
    val adCallResponseTimeMillis: Long? = null,
    val nativeAdResolveResult: NativeAdResolveResult? = null,
    val elapsedTimeMillis: Long? = null
) : Parcelable {
    fun toMap(): Map<String, Any?> {
        val map = linkedMapOf<String, Any?>()

        creativeType?.let { map["ct"] = it }
        adSize?.let { map["sz"] = it }
        eventTrackingStatType?.let { map["st"] = it }
        error?.let {
            // When an error is set, its stat replaces any value already put under st from
            // eventTrackingStatType, because this write comes later.
            map["st"] = it.stat
            map["erc"] = it.errorCode
            map["ersc"] = it.errorSubCode
            map["erm"] = it.errorMessage
        }
        // Negative durations are skipped, so responseTimeMillis = -1 leaves no rt entry, while 0
        // is kept.
        responseTimeMillis?.takeIf { it >= 0L }?.let {
            map["rt"] = it
        }
        adCallResponseTimeMillis?.takeIf { it >= 0L }?.let {
            map["t0"] = it
        }
        // NOT_PREMIUM produces no prm entry. Every other result is stored by its value rather than
        // as the enum itself.
        nativeAdResolveResult?.takeIf { it != NativeAdResolveResult.NOT_PREMIUM }?.let {
            map["prm"] = it.value
        }
        // Unlike the two response times, elapsed time has no range check, so a negative value is
        // still added.
        elapsedTimeMillis?.let { map["t2"] = it }

        return map
    }
}
