package tasks

import app.deferred.OnCompleteListener
import app.deferred.Task2
import com.naver.ads.deferred.DeferredExecutors

/** Written from its callers: runs the callback with the finished task on the SDK's default callback executor (main thread). */
fun <T> Task2<T>.withDefaultExecutor(callback: (Task2<T>) -> Unit) {
    addOnCompleteListener(OnCompleteListener { callback(it) }, DeferredExecutors.callbackExecutor.value)
}
