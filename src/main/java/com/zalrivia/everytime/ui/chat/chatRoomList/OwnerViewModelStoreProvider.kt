/*
 * Returns the store of the owner held in ownerDelegate; the first call forces that lazy owner into
 * existence.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
