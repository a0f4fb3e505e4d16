package app.task

import app.deferred.Continuation
import app.deferred.OnSuccessListener
import app.deferred.Task
import app.keyinput.Preconditions
import com.naver.ads.deferred.RuntimeExecutionException
import deferred.DeferredTask
import deferred.SuccessListener

/**
 * Runs one of several posted actions, chosen by [kind], on [target] and [argument].
 */
class TaskRunner(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {
    /**
     * Each kind casts target and argument to the types that branch expects, so a wrong pairing
     * throws ClassCastException. Kinds with no branch of their own do nothing.
     */
    override fun run() {
        when (kind) {
            11 -> (target as Task<Any?>).let { task ->
                (argument as SuccessListener).run {
                    // A canceled source cancels lock. Otherwise lock gets the continuation's
                    // result. If trySetResult returns false, the check throws, and that exception
                    // is wrapped and set like any exception from then.
                    if (task.isCanceled()) {
                        (lock as DeferredTask<Any?>).trySetCanceled()
                    } else try {
                        Preconditions.checkState(
                            "Cannot set the result.", (lock as DeferredTask<Any?>).trySetResult(
                                (listener as Continuation<Any?, Any?>).then(task)
                            )
                        )
                    } catch (e: Exception) {
                        (lock as DeferredTask<Any?>).setException(
                            Preconditions.unwrap(
                                e,
                                RuntimeExecutionException::class.java
                            )
                        )
                    }
                }
            }
            12 -> {
                val successListener = target as SuccessListener
                val deferred = argument as Task<*>
                // The listener is read and called while holding successListener.lock. A null listener means
                // nothing is delivered, and a null result fails the check.
                synchronized(successListener.lock) {
                    val listener = successListener.listener as OnSuccessListener<Any?>?
                    if (listener != null) {
                        val result = deferred.getResult()
                        Preconditions.checkNotNull(result, "Result is null.")
                        listener.onSuccess(result)
                    }
                }
            }
        }
    }
}
