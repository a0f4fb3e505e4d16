/*
 * Lets a background thread wait for a Task and then read its result or failure, and starts a
 * Callable on the background executor, returning a DeferredTask at once. If the task is not yet
 * complete, await registers one CompletionLatch for success, failure and cancellation, and blocks
 * on it. Once the task is complete, getResult turns its state into a return value or an exception.
 */
package app.deferred

import app.dispatch.TaskDispatcher
import app.keyinput.Preconditions
import com.naver.ads.deferred.DeferredExecutors
import deferred.DeferredTask
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

object DeferredUtils {

    @JvmStatic
    @Throws(InterruptedException::class, ExecutionException::class)
    fun <TResult> await(deferred: Task<TResult>): TResult {
        // Waiting blocks the calling thread, so the call is first checked by
        // Preconditions.checkNotMainThread.
        Preconditions.checkNotMainThread()
        // A task that is already complete needs no listeners, so its result is read at once.
        val result = if (deferred.isComplete()) getResult(deferred)
        else {
            val completionLatch = CompletionLatch<TResult>()
            // All three listeners are registered so that the latch opens however the task ends;
            // with the success listener alone, a failed or canceled task would leave await blocked
            // forever.
            deferred.addOnSuccessListener(
                completionLatch, DeferredExecutors.immediateExecutor()
            )
            deferred.addOnFailureListener(
                completionLatch, DeferredExecutors.immediateExecutor()
            )
            deferred.addOnCanceledListener(
                completionLatch, DeferredExecutors.immediateExecutor()
            )
            // Blocks until one callback counts down, and throws InterruptedException if the thread
            // is interrupted while waiting.
            completionLatch.latch.await()
            getResult(deferred)
        }
        // getResult returns Any?, so the value is cast back to TResult unchecked.
        @Suppress("UNCHECKED_CAST")
        return result as TResult
    }

    @JvmStatic
    fun <TResult> runAsync(command: Callable<TResult>?): DeferredTask<TResult> {
        val executor = DeferredExecutors.backgroundExecutor.value

        val deferred = DeferredTask<TResult>()
        executor.execute(
            TaskDispatcher(
                6,
                deferred, command
            )
        )
        // The task is returned without waiting for command to run.
        return deferred
    }

    /**
     * The latch starts at one, so the first callback of any kind releases it, and further
     * countDown calls change nothing.
     */
    class CompletionLatch<TResult> :
        OnSuccessListener<TResult>,
        OnFailureListener,
        OnCanceledListener {
        @JvmField
        val latch = CountDownLatch(1)

        override fun onSuccess(value: TResult) {
            latch.countDown()
        }

        override fun onFailure(exception: Exception) {
            latch.countDown()
        }

        override fun onCanceled() {
            latch.countDown()
        }
    }

    /**
     * Returns the result of a completed deferred or throws its failure.
     */
    @JvmStatic
    @Throws(ExecutionException::class)
    fun getResult(deferred: Task<*>): Any? {
        // Success is checked first. A task that is neither successful nor canceled is treated as
        // failed, and its exception is wrapped in an ExecutionException.
        return if (deferred.isSuccessful()) deferred.getResult()
        else if (deferred.isCanceled()) {
            throw CancellationException("Deferred is already canceled.")
        } else {
            throw ExecutionException(deferred.getException())
        }
    }
}
