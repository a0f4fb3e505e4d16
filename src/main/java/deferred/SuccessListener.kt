/*
 * Wraps either a continuation (kind 0) or an OnSuccessListener (kind 1) and posts a TaskRunner to
 * the executor when a task completes. A continuation is posted for every outcome, while a success
 * listener is posted only when the task succeeded.
 */
package deferred

import app.task.TaskRunner
import app.deferred.Continuation
import app.deferred.OnSuccessListener
import app.deferred.Task
import java.util.concurrent.Executor

class SuccessListener : DeferredListener {

    val kind: Int
    val executor: Executor
    val listener: Any?
    val lock: Any

    constructor(listener: OnSuccessListener<*>, executor: Executor) : this(1, executor, listener, Any())

    /**
     * For a continuation, the target DeferredTask is kept in the lock field. Success listeners get
     * a fresh lock object instead.
     */
    constructor(executor: Executor, continuation: Continuation<*, *>, task: DeferredTask<*>) : this(0, executor, continuation, task)

    private constructor(kind: Int, executor: Executor, listener: Any, lock: Any) {
        this.kind = kind
        this.executor = executor
        this.listener = listener
        this.lock = lock
    }

    override fun onCompleted(task: Task<*>) {
        when (kind) {
            0 -> {
                executor.execute(TaskRunner(11, task, this))
            }
            else -> {
                if (task.isSuccessful()) {
                    // The listener check and the post happen under lock, so a null listener posts
                    // nothing.
                    synchronized(lock) {
                        if (listener != null) {
                            executor.execute(TaskRunner(12, this, task))
                            Unit
                        }
                    }
                }
            }
        }
    }
}
