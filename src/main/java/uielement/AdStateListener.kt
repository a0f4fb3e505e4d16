package uielement

import ads.video.player.VideoProgressUpdate
import com.naver.ads.video.VideoAdState

/** Written from its callers: a view told of each change of the ad's playback state and progress. */
interface AdStateListener {
    fun update(state: VideoAdState, progressUpdate: VideoProgressUpdate, isForced: Boolean)
}
