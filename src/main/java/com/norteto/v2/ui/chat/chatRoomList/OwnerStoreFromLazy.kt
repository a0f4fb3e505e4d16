/*
 * Returns the ViewModelStore of a lazily resolved owner, resolving the owner only when first
 * invoked.
 */
package com.norteto.v2.ui.chat.chatRoomList

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreFromLazy(
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
	override fun invoke()
	= ownerDelegate.value.viewModelStore
}
