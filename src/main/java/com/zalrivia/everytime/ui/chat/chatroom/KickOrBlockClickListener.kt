/*
 * Confirms a kick or block of one chat room member from the profile sheet. Both branches close the
 * sheet first, then ask the sheet's chat room view model to act on the stored profile. The which
 * argument is ignored.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.content.DialogInterface
import com.norteto.data.chat.model.ChatRoomProfile

class KickOrBlockClickListener(
    private val fragment: ChatRoomProfileBottomSheetFragment,
    private val profile: ChatRoomProfile,
    private val kind: Int
) : DialogInterface.OnClickListener {
    // kind 0 kicks the user, any other value blocks them
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                fragment.dismissSheet()
                fragment.chatRoomViewModel.kickUser(profile)
                return
            }
            else -> {
                fragment.dismissSheet()
                fragment.chatRoomViewModel.blockUser(profile)
                return
            }
        }
    }
}
