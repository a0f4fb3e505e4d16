package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.util.ToastHelper
import event.ArticleDeleteEvent

internal suspend fun ArticleDetailFragment.deleteArticle() {
    val res = xmlArticleRepository.deleteArticle(articleId)
    // Unlisted codes, including -1, show no message and leave the screen open.
    res.handle(onSuccess = { result ->
        when (result) {
            0 -> ToastHelper.show(binding.root, R.string.error)
            1 -> {
                // Listeners learn of the deletion before the hosting activity closes.
                eventBus.post(ArticleDeleteEvent(articleId))
                activity?.finish()
            }
            -2 -> ToastHelper.show(binding.root, R.string.article_delete_coolingtime)
            -3 -> ToastHelper.show(binding.root, R.string.article_withdrawer_write_forbidden)
        }
    })
}
