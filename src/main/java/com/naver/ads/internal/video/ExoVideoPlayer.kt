/*
 * Wraps an ExoPlayer behind the BasePlayer contract, turning ExoPlayer's integer playback states
 * into PlaybackState values and passing them, mute changes and errors to registered
 * PlayerListeners. Play-when-ready, mute, maximum bitrate, a pending seek and the back buffer are
 * kept in fields, so they can be set before a player exists. Each load through setVideoPath or
 * loadVideo rebuilds the ExoPlayer in createPlayer, which reapplies those fields. The back buffer
 * is read only while building, so it takes effect on the next load. releaseInternal drops the
 * player and clears the play and mute flags.
 */
package com.naver.ads.internal.video

import ads.video.player.AudioFocusManager
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.naver.ads.NasLogger
import com.naver.ads.video.player.PlaybackState
import videoplayer.BasePlayer
import videoplayer.BasePlayer.PlayerListener

internal class ExoVideoPlayer(context: Context) : BasePlayer(context) {

    private var videoTextureView: TextureView? = null
    private var exoPlayer: ExoPlayer? = null
    /**
     * The handler runs on the constructing thread's looper, or on the main looper when that thread
     * has none.
     */
    private val audioFocusManager: AudioFocusManager =
        com.naver.ads.internal.video.AudioFocusManager(
            context,
            Handler(Looper.myLooper() ?: Looper.getMainLooper())
        )
    override fun getAudioFocusManager(): AudioFocusManager = audioFocusManager

    private var requestedPlayWhenReady: Boolean = false
    override fun getPlayWhenReady(): Boolean = requestedPlayWhenReady
    override fun setPlayWhenReady(playWhenReady: Boolean) {
            requestedPlayWhenReady = playWhenReady
            exoPlayer?.setPlayWhenReady(playWhenReady)
        }
    private var isMuted: Boolean = false
    override fun isMuted(): Boolean = isMuted
    private var playbackState: PlaybackState = PlaybackState.IDLE
    override fun getPlaybackState(): PlaybackState = playbackState
    override fun getBufferedPosition(): Long =
        exoPlayer?.bufferedPosition ?: -1L
    override fun getCurrentPosition(): Long =
        if (playbackState == PlaybackState.ENDED) duration else exoPlayer?.currentPosition
            ?: -1L
    override fun getDuration(): Long =
        exoPlayer?.duration ?: -1L
    val volume: Float
        get() = exoPlayer?.volume ?: 0f
    val isLoading: Boolean
        get() = exoPlayer?.isLoading ?: false
    override fun isPlaying(): Boolean =
        exoPlayer?.isPlaying ?: false

    private var pendingSeekPosition: Long = 0L
    private var maxBitrateKbps: Int = -1
    private var backBufferDurationMillis: Int = 0

    /**
     * Listeners hear only real transitions, so repeated reports of the same state are dropped.
     */
    private fun updatePlaybackState(value: PlaybackState) {
        if (playbackState != value) {
            playbackState = value
            listeners.forEach {
                it.onPlaybackStateChanged(value)
            }
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {

            exoPlayer?.let { player ->
                NasLogger.verbose(
                    LOG_TAG,
                    "Player state changed to state $playbackState and will play when ready: ${player.playWhenReady}"
                )
                val state = when (playbackState) {
                    // buffering
                    2 -> PlaybackState.PREPARING
                    // ended
                    4 -> {
                        audioFocusManager.abandonAudioFocusIfHeld()
                        PlaybackState.ENDED
                    }
                    // idle
                    1 -> {
                        PlaybackState.IDLE
                    }
                    // ready
                    3 -> {
                        // Reaching ready always announces PREPARED first, so from PREPARING with
                        // playWhenReady true listeners see PREPARED and then PLAYING.
                        updatePlaybackState(PlaybackState.PREPARED)
                        if (player.playWhenReady) {
                            PlaybackState.PLAYING
                        } else {
                            PlaybackState.PAUSED
                        }
                    }
                    else -> PlaybackState.IDLE
                }
                updatePlaybackState(state)
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // Goes through setPlayWhenReady, so the requested flag follows changes made inside
            // ExoPlayer, such as audio-focus pauses.
            this@ExoVideoPlayer.playWhenReady = playWhenReady
            if (playbackState == PlaybackState.PLAYING && !playWhenReady) {
                updatePlaybackState(PlaybackState.PAUSED)
            } else if (playbackState == PlaybackState.PAUSED && playWhenReady) {
                updatePlaybackState(PlaybackState.PLAYING)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            listeners.forEach { listener ->
                listener.onError(error)
            }
        }
    }
    private val listeners = mutableListOf<PlayerListener>()

    override fun addPlayerListener(listener: PlayerListener) {
        listeners.add(listener)
    }

    override fun removePlayerListener(listener: PlayerListener) {
        listeners.remove(listener)
    }

    override fun muteInternal(mute: Boolean) {
        // With no player only the flag is stored and no listener is told; createPlayer applies the
        // stored value later.
        exoPlayer?.let { player ->
            player.volume = if (mute) 0f else 1f
            if (isMuted != mute) {
                listeners.forEach { listener ->
                    listener.onMuteChanged(mute)
                }
            }
        }
        isMuted = mute
    }

    override fun pauseInternal() {
        exoPlayer?.pause()
    }

    override fun playInternal() {
        exoPlayer?.play()
    }

    override fun seekTo(position: Long) {
        exoPlayer?.seekTo(position)
        // A seek made before any player exists is remembered and replayed by loadSource after
        // prepare; positions of 0 or below are not replayed.
        pendingSeekPosition = if (exoPlayer != null) {
            0
        } else {
            position
        }
    }

    override fun releaseInternal() {
        requestedPlayWhenReady = false
        isMuted = false
        // IDLE is announced while the listener is still attached and before the player is
        // released.
        updatePlaybackState(PlaybackState.IDLE)
        exoPlayer?.removeListener(playerListener)
        exoPlayer?.release()
        exoPlayer = null
    }

    override fun stopInternal() {
        // The listener is detached before stop, so ExoPlayer's own idle callback is not relayed;
        // IDLE is set here instead.
        updatePlaybackState(PlaybackState.IDLE)
        exoPlayer?.removeListener(playerListener)
        exoPlayer?.stop()
    }

    override fun setBackBufferDurationMillis(millis: Int) {
        backBufferDurationMillis = millis
    }

    override fun setVideoPath(uri: String) {
        loadSource(MediaItem.fromUri(uri))
    }

    override fun loadVideo(uri: Uri) {
        loadSource(MediaItem.fromUri(uri))
    }

    override fun setMaxBitrateKbps(kbps: Int) {
        exoPlayer?.let { exoPlayer ->
            val maxVideoBitrate = if (kbps == -1) {
                Int.MAX_VALUE
            } else {
                (kbps * 1000L).coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
            }
            // The max video bitrate is only a hint: matching streams are preferred,
            // but it is ignored when no stream matches.
            exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters
                .buildUpon()
                .setMaxVideoBitrate(maxVideoBitrate)
                .build()
        }
        // Stored even without a player, so createPlayer can pass it to the next instance.
        this.maxBitrateKbps = kbps
    }

    override fun setVideoTextureView(textureView: TextureView) {
        this.videoTextureView = textureView
        exoPlayer?.setVideoTextureView(textureView)
    }

    private fun loadSource(mediaItem: MediaItem) {
        createPlayer { player ->
            player.setMediaItem(mediaItem)
            player.prepare()
            // The player exists by now, so this seekTo resets pendingSeekPosition to 0.
            if (pendingSeekPosition > 0) {
                seekTo(pendingSeekPosition)
            }
        }
    }

    private fun createPlayer(onCreated: (ExoPlayer) -> Unit = {}) {
        // Any previous instance is detached and released, so only one ExoPlayer is live at a time.
        exoPlayer?.removeListener(playerListener)
        exoPlayer?.release()
        val loadControlBuilder = DefaultLoadControl.Builder()
        if (backBufferDurationMillis > 0) {
            // The back buffer is kept only when the duration is positive, and it is retained from
            // the keyframe.
            loadControlBuilder.setBackBuffer(backBufferDurationMillis, true)
        }
        val trackSelector = DefaultTrackSelector(context)

        val builder = ExoPlayer.Builder(context)
            .setLoadControl(loadControlBuilder.build())
            .setTrackSelector(trackSelector)

        if (app.player.BasePlayer.isOutStreamCacheEnabled) {
            builder.attachExoCache(context)
        }

        val player = builder.build().also {
            it.addListener(playerListener)
            it.setVideoTextureView(videoTextureView)
        }
        exoPlayer = player
        // Runs the value back through setPlayWhenReady so the new player gets the last requested
        // flag.
        playWhenReady = playWhenReady
        mute(isMuted)
        setMaxBitrateKbps(maxBitrateKbps)
        // Runs last, after the stored settings are applied, so media is prepared with them already
        // in place.
        onCreated(player)
    }

    companion object {
        private val LOG_TAG: String = ExoVideoPlayer::class.java.simpleName
        const val NAME = "ExoPlayer"
    }
}
