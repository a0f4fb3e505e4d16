package com.zalrivia.everytime.ui.article.detail

import android.content.DialogInterface

/**
 * boardId holds the target object, not an id. It is the detail activity for kind 0 and a timetable
 * fragment otherwise.
 */
class ClearCommentListener(
    val boardId: Any,
    val first: Long,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val activity = boardId as ArticleDetailActivity
                val binding = activity.binding
                // The input is cleared before the child comment dialog opens again for comment id
                // first.
                binding.editText.setText("")
                ArticleDetailActivity.showChildCommentDialog(activity, first)
            }
            // The timetable's nickname dialog uses its own listener; only the detail screen builds this one.
            else -> Unit
        }
    }
}
