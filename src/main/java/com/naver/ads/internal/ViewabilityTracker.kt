/*
 * Samples a view's on-screen share on the main looper. start posts a runnable that reposts itself
 * every 200 ms. Each run builds a DeviceEvent from the view's global visible rectangle, appends it
 * to observedEntries under lock and passes it to onEntry, which forwards it to each filter.
 * setActive(false) and pause stop the measuring but keep the schedule; stop removes the schedule.
 * The view is held weakly, so once it is collected no entries are made.
 */
package com.naver.ads.internal

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import app.errorlog.BaseFilter
import viewability.DeviceEvent
import java.lang.ref.WeakReference

/**
 * Measures how much of a view is on screen, every 200 ms on the main thread while started, and
 * hands each entry to its filters (callbacks). Written from its callers.
 */
open class ViewabilityTracker(view: View) : viewability.ViewabilityTracker {
    /**
     * Held while measure appends to observedEntries.
     */
    val lock = Any()
    var targetViewRef: WeakReference<View> = WeakReference(view)
    val observedEntries: MutableList<DeviceEvent> = mutableListOf()
    var activateObservingOnBackground = false

    private val filters = mutableListOf<BaseFilter>()
    private val handler = Handler(Looper.getMainLooper())
    private var started = false
    private var active = true

    private val tick = object : Runnable {
        override fun run() {
            // Once stopped, the tick neither measures nor posts itself again.
            if (!started) return
            // An inactive tracker skips the measurement but keeps rescheduling, so setActive(true)
            // resumes sampling within 200 ms without another start.
            if (active) measure()
            handler.postDelayed(this, INTERVAL_MILLIS)
        }
    }

    fun addCallback(filter: BaseFilter) {
        filters += filter
    }

    override fun start(activateObservingOnBackground: Boolean) {
        this.activateObservingOnBackground = activateObservingOnBackground
        active = true
        // A second start only updates the flags; posting tick again would run two loops and double
        // the sampling rate.
        if (started) return
        started = true
        handler.post(tick)
    }

    override fun stop() {
        started = false
        handler.removeCallbacks(tick)
    }

    override fun setActive(active: Boolean) {
        this.active = active
    }

    override fun pause(keepEntries: Boolean) {
        active = false
        if (!keepEntries) observedEntries.clear()
    }

    override fun resume(keepEntries: Boolean) {
        if (!keepEntries) observedEntries.clear()
        active = true
        // Resume also starts a tracker that was never started or was stopped, reusing the
        // background flag of the last start.
        if (!started) start(activateObservingOnBackground)
    }

    protected open fun onEntry(entry: DeviceEvent, nowMillis: Long) {
        filters.forEach { it.onEvent(entry) }
    }

    private fun measure() {
        val view = targetViewRef.get() ?: return
        val entry = entryOf(view)
        synchronized(lock) { observedEntries += entry }
        onEntry(entry, SystemClock.elapsedRealtime())
    }

    private fun entryOf(view: View): DeviceEvent {
        val attached = view.isAttachedToWindow
        val rect = Rect()
        val visible = attached && view.isShown && view.getGlobalVisibleRect(rect)
        // Sides are widened to Long before multiplying, so the product of two large Int sides
        // cannot wrap.
        val total = view.width.toLong() * view.height.toLong()
        val area = if (visible) rect.width().toLong() * rect.height().toLong() else 0L
        // Example: a 100x200 view showing a 100x120 rect gives area 12000, ratio 0.6, and
        // center-visible because 120*2 >= 200; a zero-size view gives ratio 0.0 instead of
        // dividing by zero.
        val ratio = if (total > 0) area.toDouble() / total else 0.0
        val centerVisible = visible && rect.height() * 2 >= view.height
        // The rect is passed only when visible, and the last argument is true when the view is not
        // attached to a window.
        return DeviceEvent(if (visible) rect else null, ratio, area, visible, centerVisible, false, !attached)
    }

    private companion object {
        const val INTERVAL_MILLIS = 200L
    }
}
