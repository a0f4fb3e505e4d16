package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View

/**
 * Only collapses the notice; id 0 of LetterBoxActionClickListener expands it.
 */
class LetterBoxHideClickListener(private val letterBoxActivity: LetterBoxActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        letterBoxActivity.viewModel.setNoticeCollapsed(true)
    }
}
