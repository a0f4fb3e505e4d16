package com.zalrivia.everytime.ui.article.detail

import android.content.DialogInterface

/**
 * target is the detail activity for kind 0 and a timetable fragment otherwise.
 */
class ClearCommentListener(
    val target: Any,
    val commentId: Long,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val activity = target as ArticleDetailActivity
                val binding = activity.binding
                // The input is cleared before the child comment dialog opens again for commentId.
                binding.editText.setText("")
                ArticleDetailActivity.showChildCommentDialog(activity, commentId)
            }
            // The timetable's nickname dialog uses its own listener; only the detail screen builds this one.
            else -> Unit
        }
    }
}
