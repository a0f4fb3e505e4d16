/*
 * Gives the view model store of the lazily created owner, so view models stored there are scoped
 * to that owner.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreProvider2(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
