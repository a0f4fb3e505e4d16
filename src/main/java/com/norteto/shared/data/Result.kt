/*
 * Wraps a suspending call's outcome as Success or Error. handle dispatches the outcome to optional
 * callbacks.
 */
package com.norteto.shared.data

import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

sealed interface Result<out T> {
    data class Success<out T>(val data: T) : Result<T>
    data class Error(val exception: Throwable) : Result<Nothing>
}

suspend fun <T> setResult(response: suspend () -> T): Result<T> {
	return try {
		Result.Success(response())
	} catch (e: Throwable) {
		Result.Error(e)
	}
}

/**
 * コルーチンをキャンセル済みの場合はsuspendを解除する
 */
suspend fun <T> Result<T>.handle(
	onSuccess: (suspend (T) -> Unit)? = null,
	onError: (suspend (Throwable) -> Unit)? = null,
) {
	if (!coroutineContext.isActive) { return }
	when (this) {
		is Result.Success -> { onSuccess?.invoke(data) }
		is Result.Error -> { onError?.invoke(exception) }
	}
}
