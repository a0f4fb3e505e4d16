/*
 * Turns a tap on a comment's option button into a dialog. Its items either ask to delete the
 * comment or report it through the fragment's report helpers.
 */
package com.norteto.v2.ui.adapter

import android.app.AlertDialog
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.norteto.v2.R
import com.norteto.v2.data.model.Comments
import com.norteto.v2.ui.article.ArticleDetailFragment
import com.norteto.v2.ui.article.ChildCommentDefaultReportAction
import com.norteto.v2.ui.article.reportCommentDefaultReason
import kotlinx.coroutines.launch

/**
 * A comment's (kind 2) or reply's (kind 1) option button: a list to delete the comment, after a
 * confirmation, or to report it.
 */
class CommentOptionClickListener(
    private val fragment: ArticleDetailFragment,
    private val kind: Int,
    private val comment: Comments.CommentListItem,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        AlertDialog.Builder(fragment.activity)
            .setItems(R.array.article_list_item_long_click_menu) { _, which ->
                when {
                    // The first item deletes the comment for either kind, through the fragment's
                    // confirm dialog with the comment id.
                    which == 0 -> fragment.showCommentConfirmDialog(comment.id, R.string.article_detail_comment_delete)
                    // Any other item reports the comment. Kind 2 expects a CommentViewHolder, and
                    // other kinds take the else branch and expect a ChildCommentViewHolder. Both
                    // reports run in the view's lifecycle scope, so they are cancelled when the
                    // fragment's view is destroyed.
                    kind == 2 -> fragment.viewLifecycleOwner.lifecycleScope.launch {
                        reportCommentDefaultReason(fragment, comment, holder as ArticleDetailFragment.CommentListAdapter.CommentViewHolder)
                    }
                    else -> fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = ChildCommentDefaultReportAction(fragment, comment, holder as ArticleDetailFragment.CommentListAdapter.ChildCommentViewHolder)
                    )
                }
            }
            .show()
    }
}
