/*
 * Submits a vote for this article. Success goes to a SaveArticleVoteHandler built for this
 * activity, and failure goes to onVoteError.
 */
package com.norteto.campuspick.ui.article

import com.norteto.data.core.handle

internal suspend fun CPArticleDetailActivity.saveArticleVote() {
    communityRepository.saveArticleVote(articleId).handle(
        onSuccess = {
            SaveArticleVoteHandler(this@saveArticleVote)(it)
        },
        onError = {
            onVoteError(it)
        }
    )
}
