/*
 * Function forms over the stateData and mutableData properties and over collectOnlySuccess, for
 * callers that can't use Kotlin property or extension syntax.
 */
@file:JvmName("UiStateCalls")

package com.zalrivia.shared.ui.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// Call forms of the UiStateKt accessors that the screens use.

fun <T> StateFlow<UiState<T>>.getStateData(): T? = stateData

fun <T> StateFlow<UiState<T>>.stateData(): T? = stateData

/**
 * The JvmName keeps this function from clashing with the getStateData extension above, which
 * compiles to the same static signature.
 */
@JvmName("getStateDataOf")
fun <T> getStateData(flow: StateFlow<UiState<T>>): T? = flow.stateData

fun <T> MutableStateFlow<UiState<T>>.getMutableData(): T? = mutableData

fun <T> MutableStateFlow<UiState<T>>.setMutableData(data: T?) {
    mutableData = data
}

/**
 * Renamed for the same reason, since it would compile to the same signature as the setMutableData
 * extension.
 */
@JvmName("setMutableDataOf")
fun <T> setMutableData(flow: MutableStateFlow<UiState<T>>, data: T?) {
    flow.mutableData = data
}

suspend fun <T> collectOnlySuccess(flow: StateFlow<UiState<T>>, action: suspend (T) -> Unit) {
    flow.collectOnlySuccess(action)
}
