package concurrent

import app.deferred.OnFailureListener
import app.deferred.OnSuccessListener
import app.deferred.Task
import com.naver.ads.deferred.DeferredExecutors

/** Runs a callback on the callback executor when a task succeeds, or when it fails. */
object DeferredCallbacks {
    @JvmStatic
    fun <T> addCallback(task: Task<T>, onSuccess: (T) -> Unit) {
        task.addOnSuccessListener(OnSuccessListener<T> { onSuccess(it) }, DeferredExecutors.callbackExecutor.value)
    }

    @JvmStatic
    fun <T> addFailureCallback(task: Task<T>, onFailure: (Exception) -> Unit) {
        task.addOnFailureListener(OnFailureListener { onFailure(it) }, DeferredExecutors.callbackExecutor.value)
    }
}
