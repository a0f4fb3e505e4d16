package com.norteto.v2.ui.article

import android.view.View
import com.norteto.v2.data.model.Comments

/** A comment's (kind 1) or reply's (kind 0) like button: asks before voting for it. */
class CommentLikeClickListener(
    private val fragment: ArticleDetailFragment,
    private val comment: Comments.CommentListItem,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.voteComment(comment)
    }
}
