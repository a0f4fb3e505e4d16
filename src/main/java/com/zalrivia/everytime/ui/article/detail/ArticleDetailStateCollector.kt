/*
 * Maps each AnonymState value onto the enabled and checked state of the activity's checkBox.
 */
package com.zalrivia.everytime.ui.article.detail

import kotlinx.coroutines.flow.FlowCollector

internal class ArticleDetailStateCollector(
    private val activity: ArticleDetailActivity
) : FlowCollector<ArticleDetailEvent.AnonymState> {

    override suspend fun emit(value: ArticleDetailEvent.AnonymState) {
        when (value) {
            ArticleDetailEvent.AnonymState.ANONYMOUS -> {
                activity.binding.checkBox.isEnabled = true
                activity.binding.checkBox.isChecked = true
            }
            ArticleDetailEvent.AnonymState.IDENTIFIED -> {
                activity.binding.checkBox.isEnabled = true
                activity.binding.checkBox.isChecked = false
            }
            // DISALLOWED only disables the box and leaves isChecked as it was, so an earlier
            // ANONYMOUS tick stays visible but cannot be changed.
            ArticleDetailEvent.AnonymState.DISALLOWED -> {
                activity.binding.checkBox.isEnabled = false
            }
        }
    }
}
