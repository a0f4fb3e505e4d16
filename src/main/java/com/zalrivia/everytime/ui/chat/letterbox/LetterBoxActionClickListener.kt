package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View

class LetterBoxActionClickListener(private val letterBoxActivity: LetterBoxActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            // Id 0 shows the actions. Any other id clears dismissibleContent by setting it to
            // null.
            0 -> letterBoxActivity.viewModel.setActionsVisible(true)
            else -> letterBoxActivity.viewModel.dismissibleContent.value = null
        }
    }
}
