package com.norteto.v2.ui.adapter

import android.content.Context
import android.view.View
import android.widget.EditText
import com.norteto.v2.R
import com.norteto.v2.data.model.Comments
import com.norteto.v2.ui.article.ArticleDetailFragment
import com.zalrivia.shared.ui.util.KeyboardUtils

/** A comment's reply button (kind 1): the next comment sent answers it, and the comment is marked until then. */
class CommentReplyClickListener(
    private val fragment: ArticleDetailFragment,
    private val comment: Comments.CommentListItem,
    private val editText: EditText,
    private val context: Context,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.selectedCommentId = comment.id
        editText.setHint(R.string.article_detail_reply_hint)
        editText.requestFocus()
        KeyboardUtils.showKeyboard(editText)
        fragment.commentAdapter.notifyDataSetChanged()
    }
}
