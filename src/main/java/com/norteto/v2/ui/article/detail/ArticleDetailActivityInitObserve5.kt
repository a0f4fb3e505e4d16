/*
 * Runs initObserve5Block for the activity each time it reaches STARTED, and cancels that run when
 * it drops below STARTED.
 */
package com.norteto.v2.ui.article.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

fun ArticleDetailActivity.initObserve5(){
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
                initObserve5Block(this@initObserve5)
        }
    }
}
