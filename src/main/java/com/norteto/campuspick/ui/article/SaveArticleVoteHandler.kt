/*
 * Handles a saved vote by clearing the voting flag, showing the server's new count and posting it
 * on the event bus.
 */
package com.norteto.campuspick.ui.article

import com.norteto.campuspick.data.model.response.SaveArticleVoteResult
import event.ArticleVoteEvent

class SaveArticleVoteHandler(val activity: CPArticleDetailActivity) : suspend (SaveArticleVoteResult) -> Unit {
    override suspend fun invoke(result: SaveArticleVoteResult): Unit = activity.run {
        isVoting = false
        updateVoteCount(result.newCount)
        bus.post(ArticleVoteEvent(articleId, result.newCount))
    }
}
