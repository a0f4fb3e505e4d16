/*
 * Returns whatever the owner producer yields, calling it anew on every invoke.
 */
package com.norteto.v2.ui.chat.chatRoomList

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerStoreProvider(
	private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
	override fun invoke()
	= ownerProducer()
}
