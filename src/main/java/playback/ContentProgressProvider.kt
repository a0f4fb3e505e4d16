package playback

import ads.video.player.VideoProgressUpdate

/** Written from its callers: reports the progress of the content an in-stream ad plays in. */
fun interface ContentProgressProvider {
    fun currentProgress(): VideoProgressUpdate
}
