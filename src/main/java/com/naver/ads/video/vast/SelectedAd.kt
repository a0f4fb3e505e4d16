/*
 * Adds a linear flag and a linear width and height to a resolved ad.
 */
package com.naver.ads.video.vast

interface SelectedAd : ResolvedAd {
    val isLinear: Boolean
    val linearWidth: Int
    val linearHeight: Int

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
