/*
 * Handles a failed vote: it clears the voting flag, shows the article as not liked with one vote
 * fewer, and reports the matching error.
 */
package com.norteto.campuspick.ui.article

import com.norteto.campuspick.R

internal suspend fun CPArticleDetailActivity.onVoteError(e: Throwable) {
    isVoting = false
    updateLikeState(false)
    updateVoteCount(voteCount = article.posvote - 1)

    showSnackbar(
        message = when (e.message) {
            "my_article" -> R.string.cp_err_cannot_like_my_article
            "not_found_article" -> R.string.cp_err_not_found_article
            else -> R.string.cp_err_unknown
        }
    )
}
