/*
 * Collects the loading flag only while STARTED; collection is cancelled on stop and restarted when
 * the activity starts again.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun ArticleDetailActivity.observeLoadingWhenStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectLoading()
    }
}
