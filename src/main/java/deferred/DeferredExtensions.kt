package deferred

import app.deferred.OnCompleteListener
import app.deferred.Task
import com.naver.ads.deferred.DeferredExecutors

/**
 * Adds a completion callback that runs on the main thread (written from its callers, e.g.
 * NdaRewardedAdapter, which handle the finished task in the ad's listener).
 */
fun <TResult> Task<TResult>.addOnCompleteListener(listener: (Task<TResult>) -> Unit): Task<TResult> =
    addOnCompleteListener(OnCompleteListener { listener(it) }, DeferredExecutors.callbackExecutor.value)
