/*
 * Extension properties read and set a UiState flow's data, and collectOnlySuccess runs a state
 * flow through SuccessCollector so only Success data reaches the action.
 */
@file:JvmName("UiStateKt")

package com.zalrivia.shared.ui.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

val <T> StateFlow<UiState<T>>.stateData: T? get() = value.data

var <T> MutableStateFlow<UiState<T>>.mutableData: T?
    get() = value.data
    set(data) {
        // The setter picks the state from the value, so null means Loading.
        value = when (data) {
            null -> UiState.Loading
            is Throwable -> UiState.Error(data)
            else -> UiState.Success(data)
        }
    }

suspend fun <T> StateFlow<UiState<T>>.collectOnlySuccess(action: suspend (T) -> Unit) {
    collect(SuccessCollector(action))
}
