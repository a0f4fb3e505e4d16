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
