package com.naver.ads.deferred

import app.deferred.CancellationToken

internal class CancellationTokenImpl(private val source: CancellationTokenSource) : CancellationToken {

    // Runs the callback at once if already cancelled, otherwise keeps it for later
    fun addCallback(callback: Runnable): CancellationTokenImpl {
        // The check and the add share one lock, so a callback cannot miss a cancellation.
        synchronized(source.lock) {
            when {
                source.cancelled -> callback.run()
                else -> source.callbacks.add(callback)
            }
        }
        return this
    }
}
