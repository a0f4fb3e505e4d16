@file:JvmName("ViewExtensionKt")

package com.zalrivia.shared.ui

import android.view.View
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun View.delayOnLifecycle(
    durationInMillis: Long,
    block: () -> Unit,
) {
    val dispatcher = Dispatchers.Main
    // With no lifecycle owner nothing is scheduled and block never runs. The scope is cancelled
    // when the lifecycle is destroyed, which also skips a pending block.
    findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
        lifecycleOwner.lifecycle.coroutineScope.launch(dispatcher) {
            delay(durationInMillis)
            block()
        }
    }
}
