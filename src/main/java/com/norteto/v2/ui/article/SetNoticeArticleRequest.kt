/*
 * Marks the fragment's article as a board notice through the repository. On success it sets the
 * article's notice flag, redraws the comment list and posts an ArticleNoticeEvent on the
 * fragment's event bus. On failure it shows a failure snackbar.
 */
package com.norteto.v2.ui.article

import com.norteto.data.core.handle
import com.norteto.v2.R
import com.zalrivia.everytime.util.SnackbarUtils
import events.ArticleNoticeEvent

class SetNoticeArticleRequest(
    private val fragment: ArticleDetailFragment
) {
    suspend operator fun invoke() {
        fragment.articleRepository.saveBoardNotice(fragment.articleId).handle(
            onSuccess = {
                fragment.article.isNotice = true
                fragment.commentAdapter.notifyDataSetChanged()
                fragment.eventBus().post(ArticleNoticeEvent())
            },
            onError = {
                SnackbarUtils.showSnackbarWithOptions(fragment.binding.root, R.string.failed_notice, false)
            }
        )
    }
}
