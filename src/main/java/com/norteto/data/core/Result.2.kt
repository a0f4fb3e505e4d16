package com.norteto.data.core

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

/**
 * Catches every Throwable, including coroutine cancellation, so a cancelled call comes back as
 * Result.Error.
 */
suspend fun <T> setResult(response: suspend () -> T): Result<T> {
    return try {
        Result.Success(response())
    } catch (err: Throwable) {
        Result.Error(err)
    }
}

suspend fun <T> Result<T>.handle(
    onSuccess: (suspend (T) -> Unit)? = null,
    onError: (suspend (Throwable) -> Unit)? = null,
    onFinished: (suspend () -> Unit)? = null
) {
    // Once the coroutine is cancelled, no callback runs, not even onFinished.
    if (!coroutineContext.isActive) return
    when (this) {
        is Result.Success -> onSuccess?.invoke(data)
        is Result.Error -> onError?.invoke(exception)
    }
    onFinished?.invoke()
}
