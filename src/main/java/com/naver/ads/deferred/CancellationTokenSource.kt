/*
 * Cancellation state; CancellationTokenImpl reads cancelled and callbacks under lock.
 */
package com.naver.ads.deferred

internal class CancellationTokenSource {

    val callbacks = mutableListOf<Runnable>()
    val cancellationToken = lazy { CancellationTokenImpl(this) }
    var cancelled = false
    val lock = Any()
}
