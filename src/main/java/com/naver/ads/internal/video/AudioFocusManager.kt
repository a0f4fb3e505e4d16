/*
 * Requests and gives up the media audio focus through AudioManager and reports focus changes to
 * the callbacks installed by enable. The system's focus callbacks are reposted onto the given
 * handler, so hasFocus and callbacks change on that handler's thread. hasFocus records whether an
 * abandon is owed: a granted request or a gain sets it, and a permanent loss or
 * abandonAudioFocusIfHeld clears it.
 */
package com.naver.ads.internal.video

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import ads.video.player.AudioFocusManager.AudioFocusCallbacks

/**
 * Written from its caller (ExoVideoPlayer): the player's audio focus. A loss of focus reaches the
 * callbacks as onAudioFocusLoss, a regained focus as onAudioFocusNone; changes are handled on the
 * given handler's thread.
 */
internal class AudioFocusManager(context: Context, private val handler: Handler) :
    ads.video.player.AudioFocusManager {
    /**
     * getSystemService may return null; every use is a safe call, and a request then leaves
     * hasFocus false.
     */
    private val audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
    private var callbacks: AudioFocusCallbacks? = null
    private var hasFocus = false

    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        handler.post {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    hasFocus = true
                    callbacks?.onAudioFocusNone()
                }
                AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    // Transient losses keep hasFocus true, so a later abandon still releases the
                    // request; only a permanent loss clears it.
                    hasFocus = focusChange != AudioManager.AUDIOFOCUS_LOSS
                    callbacks?.onAudioFocusLoss()
                }
            }
        }
    }

    override fun enable(callbacks: AudioFocusCallbacks) {
        this.callbacks = callbacks
    }

    override fun getAudioFocusChangeCallbacks(): AudioFocusCallbacks? = callbacks

    override fun disable() {
        // Focus is given back before the callbacks are dropped.
        abandonAudioFocusIfHeld()
        callbacks = null
    }

    override fun requestAudioFocus() {
        @Suppress("DEPRECATION")
        hasFocus = audioManager?.requestAudioFocus(
            focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
        ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    override fun abandonAudioFocusIfHeld() {
        if (hasFocus) {
            @Suppress("DEPRECATION")
            audioManager?.abandonAudioFocus(focusChangeListener)
            hasFocus = false
        }
    }
}
