package com.norteto.shared.data

/**
 * Error is a Result<Nothing>, so by covariance it fits any Result<T>.
 */
sealed interface Result<out T> {
    data class Success<out T>(val data: T) : Result<T>
    data class Error(val exception: Throwable) : Result<Nothing>
}
