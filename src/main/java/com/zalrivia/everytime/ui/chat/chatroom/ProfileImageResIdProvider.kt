/*
 * Exposes the room view model's profile image resource id as a no-argument function.
 */
package com.zalrivia.everytime.ui.chat.chatroom

class ProfileImageResIdProvider(private val activity: ChatRoomActivity) :
    () -> Int {

    override fun invoke(): Int {
        return activity.viewModel.getProfileImageResId()
    }
}
