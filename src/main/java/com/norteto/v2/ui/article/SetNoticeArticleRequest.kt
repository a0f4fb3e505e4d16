package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.util.ToastHelper
import event.NoticeChangedEvent

class SetNoticeArticleRequest(
    private val fragment: ArticleDetailFragment
) {
    suspend operator fun invoke() {
        // On success the article is marked as a notice and the list redrawn. On failure only a
        // toast is shown and the state is left unchanged.
        fragment.articleRepository.saveBoardNotice(fragment.articleId).handle(
            onSuccess = {
                fragment.article.isNotice = true
                fragment.commentAdapter.notifyDataSetChanged()
                fragment.eventBus.post(NoticeChangedEvent())
            },
            onError = {
                ToastHelper.show(fragment.binding.root, R.string.failed_notice)
            }
        )
    }
}
