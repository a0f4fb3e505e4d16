package com.norteto.campuspick.ui.article

import android.app.ProgressDialog
import android.view.View

// Send button of the comment box; action is fixed by the caller (0).
class CommentSubmitClickListener(
    private val activity: CPArticleDetailActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val text = activity.binding.etComment.text.toString().trim()
        // An empty comment is not sent.
        if (text.isEmpty()) {
            return
        }
        val progressDialog = ProgressDialog(activity)
        progressDialog.setCancelable(false)
        progressDialog.show()
        // The anonym box counts only while it is shown.
        val isAnonym = activity.binding.cbAnonym.visibility == View.VISIBLE && activity.binding.cbAnonym.isChecked
        activity.sendCommentToServer(text, isAnonym, progressDialog)
    }
}
