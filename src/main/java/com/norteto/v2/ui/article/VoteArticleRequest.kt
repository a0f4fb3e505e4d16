/*
 * Sends a vote for a legacy article and turns the returned integer into UI feedback. A positive
 * value is the new vote count: it is stored on the item, the list is redrawn, an ArticleVoteEvent
 * is posted and a success snackbar appears. The values -1 and -2 each select their own failure
 * message.
 */
package com.norteto.v2.ui.article

import com.norteto.data.core.handle
import com.norteto.v2.data.model.LegacyArticle
import com.norteto.v2.R
import com.zalrivia.everytime.util.SnackbarUtils
import event.ArticleVoteEvent

class VoteArticleRequest(
    private val fragment: ArticleDetailFragment,
    private val item: LegacyArticle
) {
    suspend operator fun invoke() {
        fragment.xmlArticleRepository.voteArticle(item.id).handle(
            onSuccess = {
                if (it > 0) {
                    // A result of 5 sets voteCount to 5, so the count comes from the server and is
                    // not a local increment.
                    item.voteCount = it
                    fragment.commentAdapter.notifyDataSetChanged()
                    fragment.eventBus().post(ArticleVoteEvent(item.id, item.voteCount))
                    SnackbarUtils.showSnackbarWithOptions(fragment.binding.root,
                        R.string.success_recommend, false)
                } else if (it == -1) {
                    SnackbarUtils.showSnackbarWithOptions(fragment.binding.root,
                        R.string.failed_already_recommended, false)
                } else if (it == -2) {
                    SnackbarUtils.showSnackbarWithOptions(fragment.binding.root,
                        R.string.failed_own_recommend, false)
                } else {
                    SnackbarUtils.showSnackbarWithOptions(fragment.binding.root,
                        R.string.failed_recommend, false)
                }
            }
        )
    }
}
