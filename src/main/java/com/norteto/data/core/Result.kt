/*
 * Runs a suspending call to produce Success or Error and routes the outcome to optional callbacks.
 */
package com.norteto.data.core

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

sealed interface Result<out T> {
    data class Success<out T>(val data: T) : Result<T>
    /**
     * Result<Nothing> lets one Error value stand in for any Result<T>, since T is covariant.
     */
    data class Error(val exception: Throwable) : Result<Nothing>
}

suspend fun <T> setResult(response: suspend () -> T): Result<T> {
    // Every Throwable, CancellationException included, becomes Error.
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
    // In a cancelled coroutine no callback runs, onFinished included.
    if (!coroutineContext.isActive) return
    when (this) {
        is Result.Success -> onSuccess?.invoke(data)
        is Result.Error -> onError?.invoke(exception)
    }
    // Runs after either branch, but not if the chosen callback throws.
    onFinished?.invoke()
}

/**
 * The same as [Result.handle], called with the result as its first argument.
 */
@JvmName("handleResult")
suspend fun <T> handle(
    result: Result<T>,
    onSuccess: (suspend (T) -> Unit)? = null,
    onError: (suspend (Throwable) -> Unit)? = null,
    onFinished: (suspend () -> Unit)? = null
) = result.handle(onSuccess, onError, onFinished)
