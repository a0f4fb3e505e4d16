/*
 * Deletes the current article through the repository and turns its integer result into feedback:
 * snackbars for 0, -2 and -3, or, for 1, a removal event followed by closing the host activity.
 */
package com.norteto.v2.ui.article

import com.norteto.data.core.handle
import com.norteto.v2.R
import com.zalrivia.everytime.util.SnackbarUtils
import event.ArticleRemovedEvent

internal suspend fun ArticleDetailFragment.deleteArticle() {
    val res = xmlArticleRepository.deleteArticle(articleId)
    // Any result code other than 0, 1, -2 and -3 shows nothing.
    res.handle(onSuccess = { result ->
        when (result) {
            0 -> SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.error, false)
            1 -> {
                eventBus().post(ArticleRemovedEvent(articleId))
                activity?.finish()
            }
            -2 -> SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.article_delete_coolingtime, false)
            -3 -> SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.article_withdrawer_write_forbidden, false)
        }
    })
}
