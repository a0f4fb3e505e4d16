/*
 * Mirrors each edit of the subtitle text into viewModel.roomSubtitle, turning a null Editable into
 * an empty string; only afterTextChanged does any work.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import android.text.Editable
import android.text.TextWatcher

class RoomSubTextWatcher(val fragment: EditRoomProfileFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        fragment.viewModel.roomSubtitle.value = s?.toString() ?: ""
    }
}
