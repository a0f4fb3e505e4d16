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
 * Written from its callers: the executors the ad SDK runs its tasks and callbacks on. Short names
 * (a, c, e, h, j) are the ones the callers use.
 */
object DeferredExecutors {
    const val LOG_TAG = "DeferredExecutors"

    /** Lock guarding the creation of the backup executor [c]. */
    @JvmField
    val a = Any()

    /** Backup executor for tasks the background pool rejects; created on first rejection. */
    @JvmField
    var c: ThreadPoolExecutor? = null

    @JvmField
    var backupExecutorQueue: BlockingQueue<Runnable>? = null

    private val threadCount = AtomicInteger()

    /** Names the SDK's worker threads. */
    @JvmField
    val e: ThreadFactory = ThreadFactory { runnable ->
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
            0, 8, 60L, TimeUnit.SECONDS, LinkedBlockingQueue(128), e, ExecutorRejectionHandler()
        )
    }

    @JvmField
    val h: Lazy<Executor> = callbackExecutor

    @JvmField
    val j: Lazy<Executor> = backgroundExecutor

    /** Runs the command on the calling thread. */
    @JvmStatic
    fun a(): Executor = immediate

    @JvmStatic
    fun defaultExecutor(): Executor = backgroundExecutor.value
}
