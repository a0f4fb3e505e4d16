package com.norteto.data.core

sealed interface Result<out T> {
    data class Success<out T>(val data: T) : Result<T>
    /**
     * Error is a Result<Nothing>, so covariance lets it stand for any Result<T>.
     */
    data class Error(val exception: Throwable) : Result<Nothing>
}
