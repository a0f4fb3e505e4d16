package com.naver.ads.internal.video.media

/**
 * Written from its callers (LinearAd, VideoAdSessionController): the media file a linear ad plays,
 * its size and bitrate, with the bitrate cap the player is given.
 */
data class LinearMediaInfo(
    val videoPath: String,
    val bitrate: Int,
    val width: Int,
    val height: Int,
    val maxBitrateKbps: Int,
)
