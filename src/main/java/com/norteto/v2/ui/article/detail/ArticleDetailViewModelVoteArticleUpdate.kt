/*
 * Applies a vote result to the article detail state. A positive result is the new vote count,
 * which goes into the Info list item, articleInfo and a PutUpdatedVoteCount event. Every result
 * then maps to exactly one snackbar message.
 */
package com.norteto.v2.ui.article.detail

import com.norteto.v2.R
import com.norteto.v2.data.model.Comments

internal suspend fun ArticleDetailViewModel.voteArticleUpdate(
    response: Comments.ArticleInfo,
    result: Int
) {
    if (result > 0) {
        // vote success
        val currentComments = commentsStateSource.value.toMutableList()
        val infoItemIndex = currentComments.indexOfFirst {
            it is ArticleDetailBodyListItem.Info
        }
        // This requires an Info item in the list. Otherwise the index is -1 and the lookup throws.
        val infoItem = currentComments[infoItemIndex] as ArticleDetailBodyListItem.Info

        val newInfoItem = infoItem.copy(voteCount = result)
        currentComments[infoItemIndex] = newInfoItem
        commentsStateSource.value = currentComments
        // articleInfo is rebuilt from the response, not from its previous value.
        articleInfo = response.copy(voteCount = result)
        events.emit(ArticleDetailEvent.PutUpdatedVoteCount(result))
    }

    // For example, 7 gives the success message, while 0 or -3 give the generic failure message.
    val messageRes = when {
        result >= 1 -> R.string.article_vote_success
        result == -1 -> R.string.article_own_vote_failed
        result == -2 -> R.string.article_vote_already_existed
        else -> R.string.article_vote_failed
    }

    events.emit(ArticleDetailEvent.ShowCustomSnackBar(messageRes))
}
