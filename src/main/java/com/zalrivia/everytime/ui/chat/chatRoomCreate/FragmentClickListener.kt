/*
 * Routes a click to one of five actions chosen by actionId and casts the held fragment to the type
 * that action needs. Id 0 opens ChatRoomCreateActivity through its Launcher with
 * ProfileType.NICKNAME, true and null, then dismisses the bottom sheet. Ids 1 and 2 ask the
 * profile fragment's view model to create the chat room, and id 3 calls setIsForeigner. Any other
 * id moves the room profile editor back a page. A fragment of the wrong type for the given id
 * throws ClassCastException.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import android.view.View
import androidx.fragment.app.Fragment
import com.norteto.data.chat.model.ProfileType
import com.zalrivia.shared.ui.util.KeyboardUtils

class FragmentClickListener(
    private val fragment: Fragment,
    private val actionId: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val dialog = fragment as ChatRoomCreateBottomSheetDialog
                view
                    .context
                    .let { context ->
                        context.startActivity(
                            ChatRoomCreateActivity.Launcher.createIntent(
                                context,
                                ProfileType.NICKNAME,
                                true,
                                null
                            )
                        )
                    }
                dialog.dismiss()
            }

            1 -> {
                val dialog = fragment as EditNicknameProfileFragment
                // Ids 1 and the default hide the keyboard from the clicked view before calling the
                // view model; id 2 does not.
                KeyboardUtils.hideKeyboard(view)
                dialog.viewModel.createChatRoom()
            }

            2 -> {
                val dialog = fragment as EditRealNameProfileFragment
                dialog.viewModel.createChatRoom()
            }

            3 -> {
                val dialog = fragment as EditRoomJoinConditionFragment
                dialog.viewModel.setIsForeigner()
            }

            else -> {
                val dialog = fragment as EditRoomProfileFragment
                KeyboardUtils.hideKeyboard(view)
                dialog.viewModel.moveToPreviousPage()
            }
        }
    }
}
