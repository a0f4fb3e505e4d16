/*
 * Base for deferred work that runs compute() inside a lazily built CallableDeferredNodeFutureTask
 * and reports back on the main looper. When the task finishes, the node leaves the queue and is
 * marked completed, so isReady turns true. Then onResult or onError is posted.
 */
package com.naver.ads.deferred

import android.os.Handler
import android.os.Looper
import app.deferred.TaskDelegate
import app.network.request.Request
import app.deferred.DeferredQueue
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.atomic.AtomicBoolean

abstract class CallableDeferredNode<T>(
    deferredQueue: DeferredQueue,
    screen: Request
) : TaskDelegate, Callable<T> {

    val deferredQueue: DeferredQueue = deferredQueue
    val handler: Handler = Handler(Looper.getMainLooper())
    private val task: FutureTask<T> by lazy { CallableDeferredNodeFutureTask(this) }
    override fun getFutureTask(): FutureTask<T> = task
    val completed: AtomicBoolean = AtomicBoolean(false)

    init {
        // Cancelling the token cancels the pending task
        (screen.cancellationToken() as CancellationTokenImpl?)?.addCallback {
            futureTask.cancel(true)
        }
    }

    override fun isReady(): Boolean = completed.get()

    @Throws(Exception::class)
    override fun call(): T = compute()

    /**
     * Also reached from the task's done() when get() throws, so the queue removal and completed
     * flag happen on both paths.
     */
    override fun setFailure(e: Exception) {
        deferredQueue.remove(this)
        completed.set(true)
        handler.post { onError(e) }
    }

    @Throws(Exception::class)
    abstract fun compute(): T

    abstract fun onResult(result: T)

    abstract fun onError(reason: Exception)
}
