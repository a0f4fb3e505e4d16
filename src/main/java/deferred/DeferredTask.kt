/*
 * Implements a one-shot Task whose outcome is set once, as a result, an exception or a
 * cancellation, and is then delivered to registered listeners. Each listener is wrapped in
 * CancelListener, CompleteListener or SuccessListener and queued in a TaskQueue. Every setter and
 * every add call drains that queue once the task is complete, so listeners added after completion
 * still get called. State is guarded by lock, except canceled, which is volatile so that
 * isCanceled can read it without locking. continueWith hands a new DeferredTask to a queued
 * SuccessListener and returns that task.
 */
package deferred

import app.deferred.Continuation
import app.deferred.OnCanceledListener
import app.deferred.OnCompleteListener
import app.deferred.OnFailureListener
import app.deferred.OnSuccessListener
import app.deferred.Task
import com.naver.ads.deferred.RuntimeExecutionException
import app.keyinput.Preconditions
import tasks.dispatch.TaskQueue
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

class DeferredTask<TResult> : Task<TResult> {

    @Volatile
    var canceled: Boolean
    /**
     * Goes from false to true at most once. The first setter to flip it decides the outcome, and
     * later setters are ignored or fail.
     */
    var completed: Boolean
    @JvmField
    var exception: Exception?
    @JvmField
    var result: TResult?
    internal val listeners: TaskQueue
    val lock: Any

    init {
        this.completed = false
        this.canceled = false
        this.result = null
        this.exception = null
        this.listeners = TaskQueue(1)
        this.lock = Any()
    }

    override fun addOnCanceledListener(listener: OnCanceledListener, executor: Executor): DeferredTask<TResult> {
        val deferredListener = CancelListener<TResult>(listener, executor)
        listeners.enqueue(deferredListener)
        // Draining here delivers the new listener right away if the task has already finished.
        // Otherwise the listener waits in the queue until a setter drains it.
        notifyListeners()
        return this
    }

    override fun addOnCompleteListener(listener: OnCompleteListener<TResult>, executor: Executor): DeferredTask<TResult> {
        val deferredListener = CompleteListener(listener, executor)
        listeners.enqueue(deferredListener)
        notifyListeners()
        return this
    }

    override fun addOnFailureListener(listener: OnFailureListener, executor: Executor): DeferredTask<TResult> {
        // Uses the same class as completion listeners, but its OnFailureListener constructor makes
        // it fire only on failure.
        val deferredListener = CompleteListener(listener, executor)
        listeners.enqueue(deferredListener)
        notifyListeners()
        return this
    }

    override fun addOnSuccessListener(listener: OnSuccessListener<in TResult>, executor: Executor): DeferredTask<TResult> {
        val deferredListener = SuccessListener(listener, executor)
        listeners.enqueue(deferredListener)
        notifyListeners()
        return this
    }

    override fun <R> continueWith(continuation: Continuation<TResult, R>, executor: Executor): DeferredTask<R> {
        val deferredTask = DeferredTask<R>()
        val deferredListener = SuccessListener(executor, continuation, deferredTask)
        listeners.enqueue(deferredListener)
        notifyListeners()
        return deferredTask
    }

    override fun getException(): Exception? {
        synchronized(lock) {
            return exception
        }
    }

    override fun getResult(): TResult? {
        synchronized(lock) {
            // Fails the precondition before completion. After completion, cancellation is checked
            // before an exception and an exception before the result. For example, a canceled task
            // throws CancellationException even though result is still null.
            Preconditions.checkState("Deferred is not yet completed.", completed)
            if (canceled) {
                throw CancellationException("Deferred is already canceled.")
            }
            val error = exception
            if (error != null) {
                throw RuntimeExecutionException(error)
            }
            return result
        }
    }

    override fun isCanceled(): Boolean {
        return canceled
    }

    override fun isComplete(): Boolean {
        synchronized(lock) {
            return completed
        }
    }

    override fun isSuccessful(): Boolean {
        synchronized(lock) {
            // The nested isComplete takes lock again, which works because JVM monitors are
            // reentrant.
            return isComplete() && !isCanceled() && exception == null
        }
    }

    fun setException(error: Exception) {
        // This local shadows the field and records whether this call set the exception.
        val completed: Boolean
        synchronized(lock) {
            if (this.completed) {
                completed = false
            } else {
                this.completed = true
                exception = error
                listeners.drain(this)
                completed = true
            }
        }
        // Unlike trySetResult, this call must be first. A second outcome makes checkState fail,
        // but only after the lock is released.
        Preconditions.checkState("Cannot set the exception", completed)
    }

    fun trySetCanceled() {
        synchronized(lock) {
            // A task that already has an outcome is left unchanged, with no error.
            if (!completed) {
                completed = true
                canceled = true
                listeners.drain(this)
                Unit
            }
        }
    }

    fun trySetResult(result: TResult): Boolean {
        synchronized(lock) {
            // Returns false without changing anything, so a result never overwrites an earlier
            // exception or cancellation.
            if (completed) {
                return false
            }
            completed = true
            this.result = result
            listeners.drain(this)
            return true
        }
    }

    fun notifyListeners() {
        synchronized(lock) {
            // Before completion, queued listeners stay in the queue until a setter runs.
            if (completed) {
                listeners.drain(this)
                Unit
            }
        }
    }
}
