package t6

import ads.video.player.AdsRenderingOptions
import com.naver.ads.video.VideoAdsRequest
import uielement.AdStateListener
import uielement.UiElementHost

/**
 * Written from its callers: a video ad view group, set up once with the model it renders, then
 * told of each playback update.
 */
internal interface DefaultDispatcher<T> : UiElementHost, AdStateListener {
    fun initialize(trackingProvider: T, adsRequest: VideoAdsRequest, adsRenderingOptions: AdsRenderingOptions) {}
}
