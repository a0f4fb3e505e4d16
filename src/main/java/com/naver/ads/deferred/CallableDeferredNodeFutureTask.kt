/*
 * When the task finishes, done() reads the result and reports it to its node. Any exception,
 * cancellation included, goes to setFailure after passing through Preconditions.unwrap.
 */
package com.naver.ads.deferred

import app.keyinput.Preconditions
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

internal class CallableDeferredNodeFutureTask<T>(private val node: CallableDeferredNode<T>) : FutureTask<T>(node) {

    override fun done() {
        try {
            val result = get()
            node.deferredQueue.remove(node)
            node.completed.set(true)
            node.handler.post {
                node.onResult(result)
            }
        } catch (e: Exception) {
            node.setFailure(Preconditions.unwrap(e, ExecutionException::class.java))
        }
    }
}
