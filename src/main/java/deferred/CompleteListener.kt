/*
 * Wraps either an OnCompleteListener (kind 0) or an OnFailureListener (kind 1) so a finished task
 * can notify it on the chosen executor. The public constructors fix kind, and onCompleted
 * dispatches on it. Completion listeners fire for every outcome, while failure listeners fire only
 * when the task is neither successful nor canceled.
 */
package deferred

import app.deferred.OnCompleteListener
import app.deferred.OnFailureListener
import app.deferred.Task
import java.util.concurrent.Executor

class CompleteListener : DeferredListener {

    val kind: Int
    val executor: Executor
    val lock: Any
    /**
     * Typed as Any? because it holds either listener type, and kind decides which cast gets
     * applied.
     */
    val listener: Any?

    constructor(listener: OnCompleteListener<*>, executor: Executor) : this(
        0,
        executor,
        listener
    )

    constructor(listener: OnFailureListener, executor: Executor) : this(
        1,
        executor,
        listener
    )

    private constructor(kind: Int, executor: Executor, listener: Any) {
        this.kind = kind
        this.executor = executor
        this.listener = listener
        this.lock = Any()
    }

    /**
     * Posts onComplete to the executor, so the callback runs later on that executor and not on the
     * thread that completed the task.
     */
    private fun notifyCompletion(task: Task<*>) {
        synchronized(lock) {
            if (listener != null) {
                executor.execute {
                    @Suppress("UNCHECKED_CAST")
                    synchronized(lock) { (this.listener as OnCompleteListener<Any?>?)?.onComplete(task as Task<Any?>) }
                }
                Unit
            }
        }
    }

    override fun onCompleted(task: Task<*>) {
        when (kind) {
            0 -> {
                notifyCompletion(task)
            }
            else -> {
                // For a DeferredTask that has completed, "not successful and not canceled" means
                // an exception was set, so the !! below holds there.
                if (!task.isSuccessful() && !task.isCanceled()) {
                    synchronized(lock) {
                        if (listener != null) {
                            executor.execute {
                                synchronized(lock) { (this.listener as OnFailureListener?)?.onFailure(task.getException()!!) }
                            }
                            Unit
                        }
                    }
                }
            }
        }
    }
}
