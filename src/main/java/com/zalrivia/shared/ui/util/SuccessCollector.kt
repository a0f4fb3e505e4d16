/*
 * Passes the data of each Success state to the action and ignores every other state.
 */
package com.zalrivia.shared.ui.util

import kotlinx.coroutines.flow.FlowCollector

class SuccessCollector<T>(
    private val action: suspend (T) -> Unit
) : FlowCollector<UiState<T>> {

    override suspend fun emit(value: UiState<T>) {
        if (value is UiState.Success) action(value.data)
    }
}
