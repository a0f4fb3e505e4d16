package com.norteto.campuspick.ui.article

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.res.StringRes
import com.norteto.campuspick.data.model.Comment
import com.zalrivia.shared.ui.util.KeyboardUtils
import kotlinx.coroutines.launch

// action 0 starts a reply to the comment, any other value reports it
class CommentActionClickListener(
    private val activity: CPArticleDetailActivity,
    private val comment: Comment,
    private val action: Int
) : DialogInterface.OnClickListener {
    /**
     * The action is fixed when the listener is built, so the button index `which` is not used.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                val binding = activity.binding
                // The box is cleared before focusing it, so a reply never starts with an earlier
                // draft.
                binding.etComment.setText("")
                KeyboardUtils.showKeyboard(binding.etComment)
                activity.setReplyTarget(StringRes.hint_child_comment, comment.id)
            }
            else -> {
                val id = comment.id
                // The report runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed first.
                activity.lifecycleScope.launch {
                    activity.reportComment(id, 0)
                }
            }
        }
    }
}
