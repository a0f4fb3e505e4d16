/*
 * Confirms unblocking a member: closes the profile sheet, then asks the chat room view model to
 * unblock that profile. The clicked button index is ignored.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.content.DialogInterface
import com.norteto.data.chat.model.ChatRoomProfile

class UnblockUserClickListener(
    private val fragment: ChatRoomProfileBottomSheetFragment,
    private val profile: ChatRoomProfile
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.dismissSheet()
        val viewModel = fragment.chatRoomViewModel
        viewModel.unblockUser(profile)
    }
}
