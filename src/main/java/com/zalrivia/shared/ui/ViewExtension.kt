package com.zalrivia.shared.ui

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 뷰의 LifecycleOwner 범위에서 [durationInMillis] 뒤에 [block]을 실행합니다.
 */
fun View.delayOnLifecycle(durationInMillis: Long, block: () -> Unit) =
    findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
        lifecycleOwner.lifecycleScope.launch {
            // The delay and the block run in lifecycleScope and are cancelled with it. With no
            // owner in the tree nothing is scheduled and null is returned.
            delay(durationInMillis)
            block()
        }
    }

/**
 * Runs [block] when this is called a second time on the view within [intervalMillis] of the first.
 */
fun View.doubleClicked(intervalMillis: Long, block: () -> Unit) {
    val now = System.currentTimeMillis()
    val last = lastClickTimes[this]
    if (last != null && now - last <= intervalMillis) {
        lastClickTimes.remove(this)
        block()
    } else {
        lastClickTimes[this] = now
    }
}

private val lastClickTimes = java.util.WeakHashMap<View, Long>()
