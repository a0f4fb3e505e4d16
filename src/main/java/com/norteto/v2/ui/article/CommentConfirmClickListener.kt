package com.norteto.v2.ui.article

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** The confirm button of a comment's delete dialog: deletes the comment. */
class CommentConfirmClickListener(
    private val fragment: ArticleDetailFragment,
    private val commentId: Long
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            removeComment(fragment, commentId)
        }
    }
}
