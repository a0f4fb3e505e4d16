package util

import android.os.Handler

/**
 * One pending delayed action on a handler: schedule replaces the pending one, cancel drops it.
 * Written from its callers (ad timeouts and expirations).
 */
class HandlerTimer(private val handler: Handler) {
    fun interface Callback {
        fun onRequestTimeout()
    }

    private var pending: Runnable? = null

    fun schedule(delayMillis: Long, action: () -> Unit) {
        cancel()
        val runnable = Runnable {
            pending = null
            action()
        }
        pending = runnable
        handler.postDelayed(runnable, delayMillis)
    }

    fun schedule(delayMillis: Long, callback: Callback) = schedule(delayMillis) { callback.onRequestTimeout() }

    fun cancel() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }
}
