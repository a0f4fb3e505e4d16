/*
 * Copies the attributes shared by all creative kinds from a parsed creative at construction.
 * Subclasses merge data from a resolved wrapper through applyWrapper and build their typed result
 * through getResult.
 */
package com.naver.ads.internal.video

import vast.Creative
import com.naver.ads.video.vast.raw.UniversalAdId

internal abstract class BaseCreative<T>(creative: Creative) {
    val id: String? = creative.id
    val adId: String? = creative.adId
    val sequence: Int? = creative.sequence
    val apiFramework: String? = creative.apiFramework
    val universalAdIds: List<UniversalAdId> = creative.universalAdIds
    val creativeExtensions: List<Any> = creative.creativeExtensions

    abstract fun applyWrapper(resolvedWrapper: MergedAd)

    abstract fun getResult(): T
}
