package com.naver.ads.video

/** Written from its callers: the phase in which a video ad failed. */
enum class VideoAdErrorType {
    LOAD, PLAY
}
