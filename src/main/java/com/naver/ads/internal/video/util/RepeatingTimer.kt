package com.naver.ads.internal.video.util

import android.os.Handler

/**
 * Written from its callers (VideoAdSessionController's progress ticks): runs action on handler
 * every intervalMillis from start() until stop(). A second start() while running does not add a
 * second tick chain.
 */
internal class RepeatingTimer(
    private val handler: Handler,
    private val action: () -> Unit,
    private val intervalMillis: Long,
) {
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            action()
            // The action may have stopped the timer.
            if (running) handler.postDelayed(this, intervalMillis)
        }
    }

    fun start() {
        if (running) return
        running = true
        handler.postDelayed(tick, intervalMillis)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(tick)
    }
}
