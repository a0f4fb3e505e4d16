package com.norteto.v2.ui.article

import com.norteto.shared.data.handle
import com.norteto.v2.R
import com.norteto.v2.data.model.Comments
import com.norteto.v2.util.ToastHelper

internal suspend fun ArticleDetailFragment.sendCommentVote(commentItem: Comments.CommentListItem) {
    xmlArticleRepository.voteComment(commentItem.id)
        .handle({ voteCount ->
            when {
                // A positive result is the new recommendation count, stored on the item before
                // redrawing; -1 and -2 are refusal codes with their own messages.
                voteCount > 0 -> {
                    commentItem.posvote = voteCount
                    commentAdapter.notifyDataSetChanged()
                    ToastHelper.show(binding.root, R.string.articledetail_comment_vote_recommend)
                }
                voteCount == -1 -> ToastHelper.show(binding.root, R.string.articledetail_comment_vote_writer)
                voteCount == -2 -> ToastHelper.show(binding.root, R.string.articledetail_comment_vote_twice)
                else -> ToastHelper.show(binding.root, R.string.articledetail_comment_vote_impossible)
            }
        })
}
