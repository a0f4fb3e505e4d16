/*
 * Throttles a shared flow by starting a timer job after each value it lets through, and drops
 * values that arrive while that job is active.
 */
@file:JvmName("CoroutineExtensionKt")

package com.zalrivia.shared.util.extension

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

// Emits a value, then drops further values until the window has passed.
fun <T> SharedFlow<T>.throttleFirst(): Flow<T> {
    val windowDuration = 500L
    // Starts as an already-completed job, so the first value always passes.
    var job: Job = Job().apply { complete() }

    // Cancels a running window timer when the upstream stops.
    return onCompletion { job.cancel() }
        .run {
            flow {
                coroutineScope {
                    collect { value ->
                        if (job.isActive) return@collect
                        emit(value)
                        // With the 500 ms window, values at 0 ms and 600 ms pass, while one at 300
                        // ms is dropped.
                        job = launch {
                            delay(windowDuration)
                        }
                    }
                }
            }
        }
}
