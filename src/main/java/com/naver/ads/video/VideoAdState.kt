package com.naver.ads.video

/** Written from its callers: the playback state of a video ad. */
enum class VideoAdState {
    STATE_NONE, STATE_PLAYING, STATE_PAUSED, STATE_ENDED
}
