/*
 * Collects deferred listeners and runs them against a task. enqueue adds under the lock. drain
 * claims a draining flag so that only one caller runs jobs, and it pops jobs until none remain.
 */
package tasks.dispatch

import app.deferred.Task
import deferred.DeferredListener
import java.util.AbstractCollection
import java.util.ArrayDeque
import java.util.Queue

internal class TaskQueue(type: Int) {
  private val lock = Any()

  // Type 1 starts with a deque of deferred jobs; other types create the listener queue lazily.
  private var queue: AbstractCollection<Any?>? = when (type) {
    1 -> kotlin.collections.ArrayDeque<Any?>()
    else -> null
  }

  private var draining = false

  private fun pendingJobs(): kotlin.collections.ArrayDeque<Any?> {
    if (queue == null) queue = kotlin.collections.ArrayDeque<Any?>()
    return queue as kotlin.collections.ArrayDeque<Any?>
  }

  fun enqueue(deferredJob: DeferredListener) {
    var item = deferredJob
    synchronized(lock) {
      pendingJobs().addLast(item)
    }
  }

  fun drain(deferred: Task<*>) {
    synchronized(lock) {
      // A concurrent drain returns at once, and the running loop also takes any jobs added
      // meanwhile.
      if (pendingJobs().isEmpty() || draining) return
      draining = true
    }
    while (true) {
      var job: DeferredListener?
      synchronized(lock) {
        val pending = pendingJobs()
        val isEmpty = pending.isEmpty()
        // removeLast pops the newest job first: if A and then B are enqueued, B runs before A.
        job = if (isEmpty) null else pending.removeLast() as DeferredListener?
        if (job == null) {
          draining = false
          return
        }
      }

      // Runs outside the lock so that other threads can enqueue during the callback.
      job!!.onCompleted(deferred)
    }
  }


}
