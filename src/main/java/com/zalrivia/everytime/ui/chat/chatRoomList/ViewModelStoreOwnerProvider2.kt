/*
 * Wraps ownerProducer as a function object; nothing is cached, and the producer runs each time.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreOwnerProvider2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
