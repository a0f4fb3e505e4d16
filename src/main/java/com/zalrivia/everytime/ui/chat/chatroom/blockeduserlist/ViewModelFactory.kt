/*
 * Lets a ViewModelProvider build the view model through the assisted factory with a chat room id,
 * returning it for whatever modelClass is requested.
 */
package com.zalrivia.everytime.ui.chat.chatroom.blockeduserlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(
    private val factory: BlockedUserListViewModel.Factory,
    private val chatRoomId: Long
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        factory.create(chatRoomId) as T
}
