/*
 * Casts each emitted value to Boolean and makes the list footer visible when it is true, or GONE
 * when it is false, so the footer then takes no layout space.
 */
package com.zalrivia.everytime.ui.article.detail

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class CommentVisibilityCollector(
    private val activity: ArticleDetailActivity
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val visible = value as Boolean
        activity.binding.listFoot.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
