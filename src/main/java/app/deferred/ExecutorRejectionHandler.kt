package app.deferred

import com.naver.ads.NasLogger
import com.naver.ads.deferred.DeferredExecutors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ExecutorRejectionHandler : RejectedExecutionHandler {
    /**
     * Hands a rejected task to a lazily created backup executor.
     */
    override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
        NasLogger.logger.error(
            DeferredExecutors.LOG_TAG,
            "Exceeded ThreadPoolExecutor pool size"
        )
        // The backup pool is created once under DeferredExecutors.backupLock and reused by later
        // rejections. It has five threads that may stop after 60 seconds idle, and its
        // LinkedBlockingQueue is unbounded.
        synchronized(DeferredExecutors.backupLock) {
            if (DeferredExecutors.backupExecutor == null) {
                DeferredExecutors.backupExecutorQueue =
                    LinkedBlockingQueue()
                val backupExecutor = ThreadPoolExecutor(
                    5,
                    5,
                    60L,
                    TimeUnit.SECONDS,
                    DeferredExecutors.backupExecutorQueue,
                    DeferredExecutors.threadFactory
                )
                backupExecutor.allowCoreThreadTimeOut(true)
                DeferredExecutors.backupExecutor = backupExecutor
            }
        }
        // The task is submitted outside the lock, so the lock is held only while the pool is
        // created.
        DeferredExecutors.backupExecutor?.execute(runnable)
    }
}
