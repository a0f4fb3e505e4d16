package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View

/**
 * Only hides the actions; id 0 of LetterBoxActionClickListener shows them.
 */
class LetterBoxHideClickListener(private val letterBoxActivity: LetterBoxActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        letterBoxActivity.viewModel.setActionsVisible(false)
    }
}
