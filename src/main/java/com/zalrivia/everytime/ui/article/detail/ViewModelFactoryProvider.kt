/*
 * Returns a new ViewModelFactory for the activity on every call; no factory is cached.
 */
package com.zalrivia.everytime.ui.article.detail

import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProvider(private val activity: ArticleDetailActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = ViewModelFactory(activity)
}
