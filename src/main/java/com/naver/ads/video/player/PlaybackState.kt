package com.naver.ads.video.player

import java.util.EnumSet

internal enum class PlaybackState {

    IDLE,

    PREPARING,

    PREPARED,

    PLAYING,

    PAUSED,

    ENDED;

    companion object {
        /** Whether the state is one of [PREPARED], [PLAYING], [PAUSED] or [ENDED]. */
        @JvmStatic
        fun isInPlaybackState(state: PlaybackState?): Boolean {
            // A null state is never in a playback state.
            return EnumSet.of(PREPARED, PLAYING, PAUSED, ENDED).contains(state)
        }
    }
}
