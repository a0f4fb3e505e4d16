package videoplayer

import ads.video.player.VideoProgressUpdate
import com.naver.ads.internal.video.media.LinearMediaInfo
import com.naver.ads.video.VideoAdPlayError

/**
 * Written from its callers (OutStreamVideoAdPlayback, VideoAdSessionController): gives the playing
 * ad's progress; its EventListener hears the playback of the ad's media file.
 */
interface ProgressProvider {
    fun getAdProgress(): VideoProgressUpdate

    interface EventListener {
        fun onError(adMediaInfo: LinearMediaInfo, error: VideoAdPlayError)
        fun onMuteChanged(adMediaInfo: LinearMediaInfo, mute: Boolean)
        fun onBuffering(adMediaInfo: LinearMediaInfo)
        fun onPrepared(adMediaInfo: LinearMediaInfo)
        fun onPlay(adMediaInfo: LinearMediaInfo)
        fun onResume(adMediaInfo: LinearMediaInfo)
        fun onPause(adMediaInfo: LinearMediaInfo)
        fun onEnded(adMediaInfo: LinearMediaInfo)
    }
}
