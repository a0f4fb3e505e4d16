package com.zalrivia.util.extension

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs [block] after a delay of [durationInMillis] milliseconds in the view's lifecycle scope. */
fun View.delayOnLifecycle(durationInMillis: Long, block: () -> Unit): Job? =
  findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
    lifecycleOwner.lifecycleScope.launch {
      // If the owner is destroyed during the delay, the scope cancels and block never runs.
      delay(durationInMillis)
      block()
    }
  }
