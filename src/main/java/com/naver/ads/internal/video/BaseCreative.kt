package com.naver.ads.internal.video

import com.naver.ads.internal.video.model.Creative
import com.naver.ads.video.vast.raw.UniversalAdId

/**
 * Copies the shared creative fields once at construction. Subclasses merge wrapper data in
 * applyWrapper and build their result type T in getResult.
 */
internal abstract class BaseCreative<T>(creative: Creative) {
    private val id: String? = creative.id
    private val adId: String? = creative.adId
    private val sequence: Int? = creative.sequence
    private val apiFramework: String? = creative.apiFramework
    private val universalAdIds: List<UniversalAdId>? = creative.universalAdIds
    private val creativeExtensions: List<Any>? = creative.creativeExtensions

    fun getId() = id

    fun getAdId() = adId

    fun getSequence() = sequence

    fun getApiFramework() = apiFramework

    fun getUniversalAdIds() = universalAdIds

    fun getCreativeExtensions() = creativeExtensions

    abstract fun applyWrapper(resolvedWrapper: MergedAd)

    abstract fun getResult(): T
}
