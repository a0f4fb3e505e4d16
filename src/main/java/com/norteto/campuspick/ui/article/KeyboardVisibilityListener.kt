package com.norteto.campuspick.ui.article

import android.app.AlertDialog
import campuspickbinding.ArticleDetailBinding
import app.res.StringRes
import com.zalrivia.shared.ui.widget.KeyboardDetectLayout

class KeyboardVisibilityListener(
    private val binding: ArticleDetailBinding,
    private val activity: CPArticleDetailActivity
) : KeyboardDetectLayout.KeyboardListener {
    override fun onKeyboardShown() {
        // Posting defers the swap to a later pass of the UI thread instead of running it inside
        // the keyboard callback.
        binding.rootLayout.post(ShowCommentInputRunnable(binding))
    }

    override fun onKeyboardHidden() {
        // ViewUpdateRunnable mode 1 is posted on every hide, whether or not a reply is pending.
        binding.rootLayout.post(
            ViewUpdateRunnable(binding, 1)
        )
        // A pending reply is dropped when empty, otherwise the user is asked first
        if (activity.parentCommentId != null) {
            if (activity.binding.etComment.text.isEmpty()) {
                activity.setReplyTarget(StringRes.cp_hint_comment, null)
            } else {
                // Nothing is reset here. The draft and reply target stay as they are until one of
                // the two buttons is pressed.
                AlertDialog.Builder(activity)
                    .setMessage(StringRes.confirm_leave_without_finishing)
                    .setPositiveButton(
                        StringRes.cp_ok,
                        ArticleDetailDialogClickListener(activity, 1)
                    )
                    .setNegativeButton(
                        StringRes.cp_cancel,
                        ArticleDetailReportClickListener(activity, 2)
                    ).show()
            }
        }
    }
}
