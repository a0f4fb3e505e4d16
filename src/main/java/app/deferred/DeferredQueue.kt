package app.deferred

/**
 * The queue a deferred node (com.naver.ads.deferred.CallableDeferredNode) waits in; the node takes
 * itself out once it has a result or failed. Written from that caller.
 */
interface DeferredQueue {
    fun remove(node: TaskDelegate)
}
