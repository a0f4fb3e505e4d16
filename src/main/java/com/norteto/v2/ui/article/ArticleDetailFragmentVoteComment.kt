/*
 * Sends a vote for one comment and, on success, turns the returned count into a snackbar message,
 * changing the comment's stored vote count only when the count is positive.
 */
package com.norteto.v2.ui.article

import com.norteto.data.core.handle
import com.norteto.v2.R
import com.norteto.v2.data.model.Comments
import com.zalrivia.everytime.util.SnackbarUtils

internal suspend fun ArticleDetailFragment.sendCommentVote(commentItem: Comments.CommentListItem) {
    xmlArticleRepository.voteComment(commentItem.id)
        .handle({ voteCount ->
            when {
                // A positive value is taken as the new total: 5 sets posvote to 5 and redraws the
                // whole list.
                voteCount > 0 -> {
                    commentItem.posvote = voteCount
                    commentAdapter.notifyDataSetChanged()
                    SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.articledetail_comment_vote_recommend, false)
                }
                // -1 and -2 each have their own message, while zero and other negatives get the
                // generic one.
                voteCount == -1 -> SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.articledetail_comment_vote_writer, false)
                voteCount == -2 -> SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.articledetail_comment_vote_twice, false)
                else -> SnackbarUtils.showSnackbarWithOptions(binding.root, R.string.articledetail_comment_vote_impossible, false)
            }
        })
}
