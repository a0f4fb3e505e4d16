/*
 * Hosts an out-stream video ad: a resizable texture view the player draws into, a buffering
 * spinner, a thumbnail image and an overlay container for the ad's own views. Playback settings
 * (playWhenReady, muted, progress and state) are kept in its own fields, so releasePlayback can
 * save them and resumePlayback can restore them on the player. playerListener turns the player's
 * PlaybackState callbacks into VideoAdState changes and calls on each registered EventListener,
 * but only while adItem is set. startPlayback resets these fields and attaches the listener.
 * resetPlayback clears them and detaches it.
 */
package com.naver.ads.video.player

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.naver.ads.NasLogger
import com.naver.ads.internal.video.DefaultPlayer
import com.naver.ads.video.VideoAdErrorCode
import com.naver.ads.video.VideoAdPlayError
import com.naver.ads.video.VideoAdState
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.internal.video.media.LinearMediaInfo
import ads.video.player.VideoAdPlayer
import videoads.R
import ads.video.player.VideoProgressUpdate
import videoplayer.BasePlayer
import videoplayer.ProgressProvider
import viewutil.layoutWith

class OutStreamVideoAdPlayback @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /** The playback behind a ProgressProvider (AdDisplayContainer.playbackHolder). */
    interface Holder {
        val playback: OutStreamVideoAdPlayback
    }

    private val textureView: ResizableTextureView
    private val bufferingView: ProgressBar
    private val thumbnailView: ImageView
    /**
     * Created once in init with the texture view attached. releasePlayback releases it, but the
     * field keeps the same instance.
     */
    val player: BasePlayer
    private val adOverlayView: ViewGroup

    /** The ad overlay view group, where the ad's own views go. */
    val adContainer: ViewGroup get() = adOverlayView
    /**
     * Listeners are called only while adItem is non-null, because every playerListener callback
     * checks it first.
     */
    val eventListeners: MutableList<ProgressProvider.EventListener> = arrayListOf()
    /**
     * Also implements Holder, so code that holds only the provider can get back to this playback.
     */
    val progressProvider: ProgressProvider = object : ProgressProvider, Holder {
        override val playback: OutStreamVideoAdPlayback get() = this@OutStreamVideoAdPlayback
        override fun getAdProgress(): VideoProgressUpdate {
            throw NullPointerException()
        }
    }

    /**
     * While null, playerListener sends no events, and currentAdProgress returns the stored
     * progress without reading the player.
     */
    var adItem: LinearMediaInfo? = null
    var playWhenReady = false
    var muted = false
    var adProgress: VideoProgressUpdate = VideoProgressUpdate.UNSET
    var playbackState: VideoAdState = VideoAdState.STATE_NONE
    /**
     * With NoThumbnail, updateViewVisibility returns at once, so the spinner and thumbnail keep
     * whatever visibility they had.
     */
    private var thumbnailOption: ThumbnailOption = ThumbnailOption.NoThumbnail

    sealed interface ThumbnailOption {
        class Thumbnail(val drawable: Drawable?) : ThumbnailOption
        object NoThumbnail : ThumbnailOption
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.naver__ads__outstream_video_ad_playback, this)
        setBackgroundColor(Color.BLACK)
        contentDescription = resources.getString(R.string.naver__ads__player_video_ad_description)

        textureView = findViewById(R.id.texture_view)
        bufferingView = findViewById(R.id.buffering_view)
        thumbnailView = findViewById(R.id.thumbnail_view)
        player = BasePlayer.create(context).apply { videoTextureView = textureView }
        adOverlayView = findViewById(R.id.ad_overlay_view)
    }

    /**
     * A Thumbnail option with a null drawable falls to the else branch, so the spinner is used
     * instead of the thumbnail.
     */
    private fun updateViewVisibility(buffering: Boolean, isEnded: Boolean) {
        val thumbnailOption = thumbnailOption
        if (thumbnailOption !is ThumbnailOption.Thumbnail) return

        val thumbnail = thumbnailOption.drawable
        val bufferingVisibility = if (buffering) VISIBLE else GONE

        with(textureView) {
            when {
                // With a thumbnail, the thumbnail stands in for the buffering view and the
                // texture view is hidden while buffering (except for the default player).
                thumbnail != null -> {
                    bufferingView.visibility = GONE
                    thumbnailView.visibility = bufferingVisibility
                    if (buffering) {
                        if (player !is DefaultPlayer) {
                            visibility = INVISIBLE
                        }
                    } else {
                        visibility = VISIBLE
                    }
                }
                // Without a thumbnail, the buffering view is shown while buffering unless playback has ended.
                else -> {
                    if (isEnded) {
                        bufferingView.visibility = GONE
                    } else {
                        bufferingView.visibility = bufferingVisibility
                    }
                    thumbnailView.visibility = GONE
                }
            }
        }
    }

    /**
     * Refreshes and stores progress from the player only when adItem is set. Otherwise it returns
     * the last stored value, for example UNSET after reset, or the position saved by
     * releasePlayback.
     */
    fun currentAdProgress(): VideoProgressUpdate {
        val adItem = adItem
        if (adItem != null) {
            with(player) {
                adProgress = VideoProgressUpdate(currentPosition, bufferedPosition, duration)
            }
        }
        return adProgress
    }

    fun isEnded(): Boolean {
        return playbackState == VideoAdState.STATE_ENDED
    }

    private fun setMarginsInternally(left: Int, top: Int, right: Int, bottom: Int) {
        try {
            with(textureView) {
                // The cast needs RelativeLayout params. Any other type throws, the error is logged
                // below, and the margins stay unchanged.
                val lp = layoutParams as RelativeLayout.LayoutParams
                lp.setMargins(left, top, right, bottom)
                layoutParams = lp
            }
        } catch (t: Throwable) {
            NasLogger.w("OutStreamVideoAdPlayback", "setMarginsInternally is failed. error: ${t.message}")
        }
    }

    private val playerListener: BasePlayer.PlayerListener = object : BasePlayer.PlayerListener {
        override fun onError(error: Throwable) {
            adItem?.run {
                for (listener in eventListeners) {
                    // Every player error reaches listeners under the single VIDEO_PLAY_ERROR code,
                    // with the cause kept.
                    listener.onError(this, VideoAdPlayError(VideoAdErrorCode.VIDEO_PLAY_ERROR, error))
                }
            }
        }

        override fun onMuteChanged(isMuted: Boolean) {
            // The field is updated even when no adItem is set. Only the listener calls depend on
            // it.
            muted = isMuted
            adItem?.run {
                for (listener in eventListeners) {
                    listener.onMuteChanged(this, isMuted)
                }
            }
        }

        override fun onPlaybackStateChanged(playbackState: PlaybackState) {
            // Without adItem, every state change is ignored, including the view visibility
            // updates.
            val adItem = adItem ?: return
            when(playbackState) {
                PlaybackState.IDLE -> {
                }

                PlaybackState.PREPARING -> {
                    updateViewVisibility(buffering = true, isEnded = false)
                    eventListeners.forEach { it.onBuffering(adItem) }
                }

                PlaybackState.PREPARED -> {
                    val adProgress = currentAdProgress()
                    // Example: ended, then prepared again at 5,000 ms of 30,000 ms. 5,000 ≤
                    // 29,000, so the state returns to NONE and the next PLAYING sends onPlay. At
                    // 29,500 ms the state stays ENDED and the views are left alone.
                    if (isEnded() && adProgress.currentTimeMillis <= adProgress.durationTimeMillis - 1000) {
                        this@OutStreamVideoAdPlayback.playbackState = VideoAdState.STATE_NONE
                    }
                    if (!isEnded()) {
                        updateViewVisibility(buffering = false, isEnded = false)
                    }
                    eventListeners.forEach { it.onPrepared(adItem) }
                }

                PlaybackState.PLAYING -> {
                    updateViewVisibility(buffering = false, isEnded = false)
                    // The previous state picks the event: PAUSED gives onResume. NONE, a repeated
                    // PLAYING and a replay after ENDED all give onPlay.
                    val playbackStateBeforeChange = this@OutStreamVideoAdPlayback.playbackState
                    this@OutStreamVideoAdPlayback.playbackState = VideoAdState.STATE_PLAYING
                    when (playbackStateBeforeChange) {
                        VideoAdState.STATE_NONE,
                        VideoAdState.STATE_PLAYING,
                        VideoAdState.STATE_ENDED,
                        -> {
                            eventListeners.forEach { it.onPlay(adItem) }
                        }
                        VideoAdState.STATE_PAUSED -> eventListeners.forEach { it.onResume(adItem) }
                    }
                }

                PlaybackState.PAUSED -> {
                    // A pause counts only after playing. A PAUSED callback from NONE or ENDED
                    // changes nothing and sends no event.
                    if (this@OutStreamVideoAdPlayback.playbackState == VideoAdState.STATE_PLAYING) {
                        this@OutStreamVideoAdPlayback.playbackState = VideoAdState.STATE_PAUSED
                        eventListeners.forEach { it.onPause(adItem) }
                    }
                }

                PlaybackState.ENDED -> {
                    this@OutStreamVideoAdPlayback.playbackState = VideoAdState.STATE_ENDED
                    // With a thumbnail, the thumbnail is shown and a non-default player's texture
                    // is hidden. Without one, the spinner stays hidden because isEnded is true.
                    updateViewVisibility(buffering = true, isEnded = true)
                    eventListeners.forEach { it.onEnded(adItem) }
                    // Cleared after the listeners run, so they can still read the final progress
                    // during onEnded.
                    adProgress = VideoProgressUpdate.UNSET
                }
            }
        }
    }

    fun setAspectRatio(aspectRatioWidthHeight: Float) {
        textureView.setAspectRatio(aspectRatioWidthHeight)
    }

    fun startPlayback(
        adsRequest: VideoAdsRequest,
        adProgress: VideoProgressUpdate = VideoProgressUpdate.UNSET,
        backBufferDurationMillis: Int = 0,
        bufferingOrThumbnailVisibleOption: ThumbnailOption = ThumbnailOption.NoThumbnail,
        isCompleted: Boolean = false,
    ) {
        // The option is stored before updateViewVisibility, because that method reads the field.
        // The thumbnail image is cleared first, so a null drawable leaves it empty.
        with(bufferingOrThumbnailVisibleOption) {
            thumbnailOption = bufferingOrThumbnailVisibleOption
            thumbnailView.setImageDrawable(null)

            if (this is ThumbnailOption.Thumbnail) {
                val thumbnail = drawable
                if (thumbnail != null) {
                    thumbnailView.setImageDrawable(drawable)
                }
            }

            updateViewVisibility(buffering = true, isEnded = false)
            adOverlayView.alpha = 1.0f
            playWhenReady = adsRequest.adWillAutoPlay
            muted = adsRequest.adWillPlayMuted
            this@OutStreamVideoAdPlayback.adProgress = VideoProgressUpdate.withoutBufferedTime(
                adProgress
            )

            // Example: restored progress at 12,000 ms and not completed gives PAUSED, so the first
            // PLAYING callback sends onResume and not onPlay.
            playbackState = when {
                isCompleted -> VideoAdState.STATE_ENDED
                this@OutStreamVideoAdPlayback.adProgress.currentTimeMillis > 0 -> VideoAdState.STATE_PAUSED
                else -> VideoAdState.STATE_NONE
            }

            with(player) {
                // Removing before adding keeps one registration of the listener across repeated
                // startPlayback calls.
                removePlayerListener(playerListener)
                mute(muted)
                setBackBufferDurationMillis(backBufferDurationMillis)
                playWhenReady = this@OutStreamVideoAdPlayback.playWhenReady
                addPlayerListener(playerListener)
            }
        }
    }

    fun setResizeType(resizeType: Int) {
        textureView.setResizeType(resizeType)
    }

    fun setTransformOptions(
        gravity: Int = Gravity.TOP,
        rotation: Float = 0.0f,
        scale: Float = 0.0f,
        translateX: Float = 0.0f,
        translateY: Float = 0.0f
    ) {
        this.textureView.setTransformOptions(
            gravity,
            rotation,
            scale,
            translateX,
            translateY
        )
    }

    /**
     * Visibility is updated while the old thumbnail option is still set, so the spinner and
     * thumbnail are hidden and the texture is shown before the option is cleared. Alpha 0 hides
     * the ad's overlay until startPlayback sets it back to 1.
     */
    fun resetPlayback() {
        updateViewVisibility(buffering = false, isEnded = false)
        thumbnailOption = ThumbnailOption.NoThumbnail
        thumbnailView.setImageDrawable(null)
        adOverlayView.alpha = 0.0f
        playWhenReady = false
        muted = false
        adProgress = VideoProgressUpdate.UNSET
        adItem = null
        playbackState = VideoAdState.STATE_NONE
        player.removePlayerListener(playerListener)
    }

    fun resumePlayback(adsManager: VideoAdPlayer, playWhenReady: Boolean? = null) {
        // Mute, seek position, media path and bitrate are passed to the player only when adItem is
        // set. The stored progress gives the seek position.
        adItem?.let {
            with(player) {
                mute(muted)
                seekTo(adProgress.currentTimeMillis)
                videoPath = it.videoPath
                maxBitrateKbps = it.maxBitrateKbps
            }
        }

        // A null argument falls back to the value saved by startPlayback or releasePlayback.
        val shouldPlay = playWhenReady ?: this.playWhenReady
        player.playWhenReady = shouldPlay
        // An ended ad is neither resumed nor paused. It only shows the end-of-playback views.
        if (playbackState == VideoAdState.STATE_ENDED) {
            updateViewVisibility(buffering = true, isEnded = true)
        } else if (shouldPlay) {
            adsManager.resume()
        } else {
            adsManager.pause()
        }
    }

    /**
     * Reads the player's playWhenReady and mute state and saves the progress before release() and
     * before pausing through adsManager, so a later resumePlayback can restore them.
     */
    fun releasePlayback(adsManager: VideoAdPlayer) {
        with(player) {
            // Inside with(player), playWhenReady and isMuted refer to the player's values, and the
            // receiver-qualified field and muted are this view's.
            this@OutStreamVideoAdPlayback.playWhenReady = playWhenReady
            muted = isMuted
        }
        adProgress = VideoProgressUpdate.withoutBufferedTime(currentAdProgress())
        adsManager.pause()
        player.release()
    }

    /**
     * The texture view is measured first. Its width, raised to at least the suggested minimum, and
     * its height are resolved against the specs, then used for the thumbnail, the overlay and this
     * view's own size. The spinner is measured with the parent's specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        this.measureChild(textureView, widthMeasureSpec, heightMeasureSpec)
        var measuredWidth = textureView.measuredWidth
        var measuredHeight = textureView.measuredHeight
        measuredWidth = resolveSize(measuredWidth.coerceAtLeast(suggestedMinimumWidth), widthMeasureSpec)
        measuredHeight = resolveSize(measuredHeight, heightMeasureSpec)
        thumbnailView.layoutWith(measuredWidth, measuredHeight)

        this.measureChild(bufferingView, widthMeasureSpec, heightMeasureSpec)

        adOverlayView.layoutWith(measuredWidth, measuredHeight)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
