package com.norteto.v2.ui.article

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.norteto.v2.data.model.Comments
import kotlinx.coroutines.launch

/** The confirm button of a comment's vote dialog (kind 0): sends the vote. */
class CommentVoteClickListener(
    private val kind: Int,
    private val comment: Comments.CommentListItem,
    private val fragment: ArticleDetailFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.sendCommentVote(comment)
        }
    }
}
