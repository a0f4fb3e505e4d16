package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View

class LetterBoxActionClickListener(private val letterBoxActivity: LetterBoxActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            // Id 0 expands the notice. Any other id clears the new-letter bubble's message by
            // setting it to null.
            0 -> letterBoxActivity.viewModel.setNoticeCollapsed(false)
            else -> letterBoxActivity.viewModel.lastMessageState.value = null
        }
    }
}
