/*
 * Runs collectBoardInfo each time the activity reaches STARTED and cancels it when the activity
 * stops.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun ArticleDetailActivity.observeBoardInfoWhenStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectBoardInfo()
    }
}
