/*
 * Supplies the activity's view model store, so the view model built from it lives as long as that
 * store.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ChatRoomViewModelStoreProvider(
    private val activity: ComponentActivity,
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
