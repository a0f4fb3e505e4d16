/*
 * Starts a suspending function with a receiver as a coroutine whose first step runs through the
 * completion's interceptor and honours cancellation.
 */
package app.coroutines.start

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Starts a suspending function with a receiver as a cancellable coroutine.
 */
object CoroutineStarter {

    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    fun <R, T> startCoroutine(
        function: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        try {
            function.createCoroutineUnintercepted(receiver, completion).intercepted()
                .resumeCancellableWith(Result.success(Unit))
        } catch (e: Throwable) {
            // A failure while creating or starting the coroutine is reported to the completion and
            // then rethrown, so the caller sees it as well.
            completion.resumeWith(Result.failure(e))
            throw e
        }
    }
}
