package com.norteto.campuspick.ui.article

import android.view.View
import com.zalrivia.shared.ui.util.KeyboardUtils

// Tap on the comment bar; action is fixed by the caller (1): focus the input and open the keyboard.
class CommentContainerClickListener(
    private val activity: CPArticleDetailActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        KeyboardUtils.showKeyboard(activity.binding.etComment)
    }
}
