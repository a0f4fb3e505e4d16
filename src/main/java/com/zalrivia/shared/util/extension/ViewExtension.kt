/*
 * Suspends for the given milliseconds, then runs the callback on the resumed coroutine.
 */
package com.zalrivia.shared.util.extension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.delayOnLifecycle(
    durationInMillis: Long,
    block: () -> Unit
) {
    // If the coroutine is cancelled during this delay, block never runs.
    delay(durationInMillis)
    block()
}
