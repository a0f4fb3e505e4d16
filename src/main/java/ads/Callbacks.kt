package ads

import ads.video.player.VideoProgressUpdate
import events.RewardVideoEvent

/** The playback controls a rich media provider offers its ad view (members written from the video controller). */
interface Callbacks {
    val adProgress: VideoProgressUpdate

    val isPlaying: Boolean

    fun stop()

    fun isMuted(): Boolean

    fun pause()

    fun play()

    fun seekTo(positionMillis: Long)

    fun mute(mute: Boolean)

    fun dispatchUserActivationEvent(playerEvent: RewardVideoEvent)

    fun setCallbacks(callbacks: Callback)

    /**
     * Declares no methods, so any class can implement it.
     */
    interface Callback
}
