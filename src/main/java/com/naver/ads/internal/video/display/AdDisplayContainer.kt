package com.naver.ads.internal.video.display

import android.view.ViewGroup
import com.naver.ads.video.player.CompanionAdSlot
import videoplayer.ProgressProvider

/**
 * Written from its callers (AdsManagerImpl, VideoAdSessionController, VideoAdsLoaderImpl,
 * OutStreamVideoController, FullScreenVideoRenderer): where a video ad is shown. container takes
 * the ad's overlay view group, playbackHolder is the playback that plays the ad's media file
 * (OutStreamVideoAdPlayback.progressProvider) and companionSlot, if any, takes its companions.
 */
class AdDisplayContainer(
    val container: ViewGroup,
    val playbackHolder: ProgressProvider,
    val companionSlot: CompanionAdSlot?,
)
