package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.data.model.LegacyArticle
import com.norteto.v2.util.ToastHelper
import event.VoteChangedEvent

class VoteArticleRequest(
    private val fragment: ArticleDetailFragment,
    private val item: LegacyArticle
) {
    suspend operator fun invoke() {
        fragment.getXmlArticleRepository().voteArticle(item.id).handle(
            onSuccess = {
                if (it > 0) {
                    // A positive result is the new vote count. -1 and -2 pick specific toasts, and
                    // zero or any other negative gets the generic failure toast.
                    item.voteCount = it
                    fragment.commentAdapter.refreshItems()
                    // This is posted after the count is stored, so the event carries the updated
                    // value.
                    fragment.eventBus.post(VoteChangedEvent(item.voteCount, item.id))
                    ToastHelper.show(fragment.binding.root,
                        R.string.success_recommend,)
                } else if (it == -1) {
                    ToastHelper.show(fragment.binding.root,
                        R.string.failed_already_recommended,)
                } else if (it == -2) {
                    ToastHelper.show(fragment.binding.root,
                        R.string.failed_own_recommend,)
                } else {
                    ToastHelper.show(fragment.binding.root,
                        R.string.failed_recommend,)
                }
            }
        )
    }
}
