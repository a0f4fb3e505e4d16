/*
 * Collects events only while the activity is at least STARTED, cancelling on stop and restarting
 * collection on each return to started.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun ArticleDetailActivity.observeEventsWhenStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectEvents()
    }
}
