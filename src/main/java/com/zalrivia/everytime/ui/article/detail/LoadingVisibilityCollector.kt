/*
 * Shows the footer while the loading flag is true and sets it to GONE when false.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingVisibilityCollector(
    private val activity: ArticleDetailActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        activity.binding.footer.isVisible = value
    }
}
