package deferred

import app.deferred.Task

/**
 * One listener queued on a DeferredTask; told once the task completes (written from its callers:
 * CancelListener, CompleteListener and SuccessListener implement it, the task's queue drains it).
 */
interface DeferredListener {
    fun onCompleted(task: Task<*>)
}
