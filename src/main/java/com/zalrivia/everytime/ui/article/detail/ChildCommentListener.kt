/*
 * Switches the comment input into reply mode for one parent comment. It brings up the keyboard on
 * the input, changes its hint, and tells the view model which parent the next comment answers.
 */
package com.zalrivia.everytime.ui.article.detail

import android.content.DialogInterface
import com.zalrivia.shared.ui.util.KeyboardUtils
import app.databinding.SearchScreenBinding
import app.res2.StringResources

class ChildCommentListener(
    val binding: SearchScreenBinding,
    val activity: ArticleDetailActivity,
    val parentId: Long
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val focusKeyboardListener = FocusKeyboardListener()
        val viewBinding = binding
        viewBinding.editText.onFocusChangeListener = focusKeyboardListener
        // A field that already has focus gets no focus change, so the listener would not fire and
        // the keyboard is shown directly instead.
        if (!viewBinding.editText.hasFocus()) {
            viewBinding.editText.requestFocus()
        } else {
            KeyboardUtils.showKeyboard(viewBinding.editText)
        }
        viewBinding.editText.setHint(StringResources.hint_child_comment)
        activity.viewModel.selectParentComment(parentId)
    }
}
