/*
 * Calls ownerProducer afresh on every invoke, so each call may yield a different owner.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
