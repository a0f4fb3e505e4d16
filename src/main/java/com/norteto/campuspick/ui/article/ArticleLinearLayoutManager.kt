/*
 * Each invocation returns a new default vertical LinearLayoutManager that uses the article detail
 * activity as its context.
 */
package com.norteto.campuspick.ui.article

import androidx.recyclerview.widget.LinearLayoutManager

class ArticleLinearLayoutManager internal constructor(private val activity: CPArticleDetailActivity) : Function0<LinearLayoutManager> {
    override fun invoke(): LinearLayoutManager {
        return LinearLayoutManager(activity)
    }
}
