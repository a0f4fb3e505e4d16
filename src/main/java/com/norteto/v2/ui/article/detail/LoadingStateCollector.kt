/*
 * Shows the loading container while the collected flag is true and sets it to GONE, taking it out
 * of layout, when false.
 */
package com.norteto.v2.ui.article.detail

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class LoadingStateCollector(
    private val activity: ArticleDetailActivity
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        activity.binding.flLoadingContainer.setVisibility(
            if (value) View.VISIBLE else View.GONE
        )
    }
}
