/*
 * Supplies the activity's default view model factory, read at each call, for creating the chat
 * room view model.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ChatRoomViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
