package com.zalrivia.shared.ui.util

import kotlinx.coroutines.flow.Flow

/**
 * Collects a UiState flow and hands only the Success data to [action] (see SuccessCollector).
 */
suspend fun <T> Flow<UiState<T>>.collectOnlySuccess(action: suspend (T) -> Unit) {
    collect(SuccessCollector(action))
}
