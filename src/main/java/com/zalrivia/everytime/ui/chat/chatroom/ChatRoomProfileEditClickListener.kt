/*
 * When clicked, builds a nickname-edit profile from the bottom sheet's room data and the given
 * profile. It then closes the sheet and opens ChatRoomProfileSettingDialog in Edit mode.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import com.norteto.data.chat.model.ChatRoomInfo
import com.norteto.data.chat.model.ChatRoomProfile
import com.zalrivia.everytime.ui.chat.ChatRoomProfileSettingDialog

internal class ChatRoomProfileEditClickListener(
    private val fragment: ChatRoomProfileBottomSheetFragment,
    private val profile: ChatRoomProfile
) : View.OnClickListener {

    override fun onClick(view: View) {
        val nickNameType = fragment.viewModel.run {
            val myProfileImageName = room.myProfileImageName
            // The dialog is built only when the room has both a default profile image and a
            // default image name. If either is null, nickNameType is null and the click does
            // nothing, leaving the sheet open.
            room.defaultMyProfileImage?.let {
                room.defaultMyProfileImageName?.let { defaultMyProfileImageName ->
                    ChatRoomProfileSettingDialog.ChatRoomProfileType.NickName(
                        instanceType = ChatRoomProfileSettingDialog.InstanceType.Edit,
                        roomId = roomId,
                        profile = ChatRoomInfo.Profile(
                            profile.name.value,
                            profile.image.value,
                            it,
                            defaultMyProfileImageName,
                            myProfileImageName
                        )
                    )
                }
            }
        }

        nickNameType?.let {
            // The sheet is dismissed first. The dialog is shown through the sheet's parent
            // fragment manager, with no tag.
            fragment.dismissSheet()
            ChatRoomProfileSettingDialog.newInstance(it)
                .show(fragment.parentFragmentManager, null)
        }
    }
}
