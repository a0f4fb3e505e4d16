/*
 * Writes a field's text into the dialog view model's nicknameState after each edit, using an empty
 * string for null text. Only afterTextChanged does any work.
 */
package com.zalrivia.everytime.ui.chat

import android.text.Editable
import android.text.TextWatcher

class ProfileValueWatcher(val dialog: ChatRoomProfileSettingDialog) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        dialog.viewModel.nicknameState.value = s?.toString() ?: ""
    }


}
