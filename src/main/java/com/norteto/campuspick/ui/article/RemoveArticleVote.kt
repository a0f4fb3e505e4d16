/*
 * Withdraws a vote on the shown article through the repository; success applies and broadcasts the
 * server's new count.
 */
package com.norteto.campuspick.ui.article

import com.norteto.campuspick.R
import com.norteto.data.core.handle
import event.ArticleVoteEvent

/**
 * Both branches reset isVoting; on error the shown count becomes article.posvote plus one, so 7
 * displays as 8, and only my_article and not_found_article get specific messages.
 */
suspend fun CPArticleDetailActivity.removeArticleVoteAndNotify() {
    communityRepository.removeArticleVote(articleId).handle(
        onSuccess = { newVoteCount ->
            isVoting = false
            updateVoteCount(newVoteCount.newCount)
            bus.post(ArticleVoteEvent(articleId, newVoteCount.newCount))
        },
        onError = { e ->
            // Restore the previous vote state after a failed removal
            isVoting = false
            isLiked = true
            updateVoteCount(article.posvote + 1)
            showSnackbar(
                when (e.message) {
                    "my_article" -> R.string.cp_err_cannot_like_my_article
                    "not_found_article" -> R.string.cp_err_not_found_article
                    else -> R.string.cp_err_unknown
                }
            )
        }
    )
}
