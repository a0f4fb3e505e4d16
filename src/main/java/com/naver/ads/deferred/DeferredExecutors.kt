package com.naver.ads.deferred

import android.os.Handler
import android.os.Looper
import app.deferred.ExecutorRejectionHandler
import java.util.concurrent.BlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Written from its callers: the executors the ad SDK runs its tasks and callbacks on.
 */
object DeferredExecutors {
    const val LOG_TAG = "DeferredExecutors"

    /** Lock guarding the creation of the backup executor [backupExecutor]. */
    @JvmField
    val backupLock = Any()

    /** Backup executor for tasks the background pool rejects; created on first rejection. */
    @JvmField
    var backupExecutor: ThreadPoolExecutor? = null

    @JvmField
    var backupExecutorQueue: BlockingQueue<Runnable>? = null

    private val threadCount = AtomicInteger()

    /** Names the SDK's worker threads. */
    @JvmField
    val threadFactory: ThreadFactory = ThreadFactory { runnable ->
        Thread(runnable, "NasDeferred-" + threadCount.incrementAndGet())
    }

    private val immediate = Executor { it.run() }

    /** Runs on the main thread. */
    @JvmField
    val callbackExecutor: Lazy<Executor> = lazy {
        val handler = Handler(Looper.getMainLooper())
        Executor { handler.post(it) }
    }

    /** Runs on a pool of worker threads. */
    @JvmField
    val backgroundExecutor: Lazy<Executor> = lazy {
        ThreadPoolExecutor(
            8, 8, 60L, TimeUnit.SECONDS, LinkedBlockingQueue(128), threadFactory, ExecutorRejectionHandler()
        ).apply { allowCoreThreadTimeOut(true) }
    }

    /** Runs the command on the calling thread. */
    @JvmStatic
    fun immediateExecutor(): Executor = immediate

    @JvmStatic
    fun defaultExecutor(): Executor = backgroundExecutor.value
}
