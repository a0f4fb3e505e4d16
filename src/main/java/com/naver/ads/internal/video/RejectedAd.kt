/*
 * Describes an ad rejected during loading, with its error-reporting data.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.VideoAdLoadError

internal interface RejectedAd {
    val error: VideoAdLoadError
    val errorUrlTemplates: List<String>
    val extensions: List<Any>
}
