/*
 * Forwards a task's cancellation to an OnCanceledListener on the given executor, and does nothing
 * for a task that finished without being canceled.
 */
package deferred

import app.deferred.OnCanceledListener
import app.deferred.Task
import java.util.concurrent.Executor

class CancelListener<TResult>(listener: OnCanceledListener?, val executor: Executor) : DeferredListener {

    val listener: OnCanceledListener? = listener

    val lock = Any()

    override fun onCompleted(task: Task<*>) {
        if (task.isCanceled()) {
            synchronized(lock) {
                if (listener != null) {
                    // The posted job reads the listener again under the same lock. With a null
                    // listener nothing is posted.
                    executor.execute { synchronized(lock) { this.listener?.onCanceled() } }
                    Unit
                }
            }
        }
    }
}
