/*
 * Passes the owner producer through, calling it afresh on every invoke.
 */
package com.norteto.v2.ui.chat.chatRoomList

import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProvider(
	private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
	override fun invoke()
	= ownerProducer()
}
