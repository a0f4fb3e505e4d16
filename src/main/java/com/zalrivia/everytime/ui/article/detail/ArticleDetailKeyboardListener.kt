/*
 * Reacts to the soft keyboard while the user is replying to a comment, which is shown by
 * viewModel.commentId being non-null; with no target comment, both callbacks return at once.
 * Showing the keyboard scrolls rvFilter to the target comment. Hiding it ends reply mode, and asks
 * for confirmation first when the draft is not empty.
 */
package com.zalrivia.everytime.ui.article.detail

import android.app.AlertDialog

import com.zalrivia.shared.ui.widget.KeyboardDetectLayout

import app.databinding.SearchScreenBinding
import res.R

class ArticleDetailKeyboardListener constructor(
    val activity: ArticleDetailActivity,
    val binding: SearchScreenBinding
) : KeyboardDetectLayout.KeyboardListener {
    override fun onKeyboardShown() {
        activity.apply {
            if (viewModel.commentId == null) return
            val commentId = viewModel.commentId!!.toLong()
            // indexOfLast takes the last matching CommentItem; a negative index means the comment
            // is not in the list, so nothing scrolls.
            val currentCommentIndex = articleDetailCommentAdapter.currentList
                .indexOfLast { it is ArticleDetailCommentListItem.CommentItem && it.id == commentId }
            if (currentCommentIndex < 0) return

            // The position adds the body adapter's item count to the comment index: 3 body rows
            // and a comment at index 5 give position 8. post runs the scroll later on the view's
            // message queue instead of inside the keyboard callback.
            binding.rvFilter.post { binding.rvFilter.smoothScrollToPosition(articleDetailBodyAdapter.value.itemCount + currentCommentIndex) }
        }
    }

    override fun onKeyboardHidden() {
        activity.apply {
            if (viewModel.commentId == null) return
            val commentId = viewModel.commentId!!.toLong()
            with(binding) {
                // Reply mode ends by clearing the text, restoring the comment hint, dropping the
                // focus listener and resetting commentId. OK in the dialog does the same four
                // steps, while Cancel returns focus to the input and keeps the draft.
                if (editText.text.isEmpty()) {
                    editText.apply {
                        setText("")
                        setHint(R.string.hint_comment)
                        onFocusChangeListener = null
                    }
                    viewModel.updateCommentId(null)
                } else {
                    AlertDialog.Builder(activity)
                        .setMessage(R.string.confirm_leave_without_finishing)
                        .setPositiveButton(R.string.ok) { _, _ ->
                            editText.setText("")
                            editText.setHint(R.string.hint_comment)
                            editText.onFocusChangeListener = null
                            viewModel.updateCommentId(null)
                        }
                        .setNegativeButton(R.string.cancel) { _, _ ->
                            editText.requestFocus()
                        }
                        .show()
                }
            }
        }
    }
}
