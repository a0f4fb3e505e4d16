package tasks

import app.deferred.OnCompleteListener
import app.deferred.Task
import com.naver.ads.deferred.DeferredExecutors

/** Written from its callers: runs the callback with the finished task on the SDK's default callback executor (main thread). */
fun <T> Task<T>.withDefaultExecutor(callback: (Task<T>) -> Unit) {
    addOnCompleteListener(OnCompleteListener { callback(it) }, DeferredExecutors.callbackExecutor.value)
}
