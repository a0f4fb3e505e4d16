/*
 * Loading, failure and success states for a screen; only Success carries data, so data is null for
 * Loading and Error.
 */
package com.zalrivia.shared.ui.util

interface UiState<out T> {
    object Loading : UiState<Nothing> {
        override val data: Nothing?
            get() = null
    }

    data class Error(val exception: Throwable) : UiState<Nothing> {
        override val data: Nothing?
            get() = null
    }

    data class Success<out T>(override val data: T) : UiState<T>

    val data: T?
}
