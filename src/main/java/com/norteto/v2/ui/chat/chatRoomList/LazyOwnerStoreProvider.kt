/*
 * Returns the store of a lazily resolved owner, resolving that owner only on the first call.
 */
package com.norteto.v2.ui.chat.chatRoomList

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LazyOwnerStoreProvider(
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
	override fun invoke() = ownerDelegate.value.viewModelStore
}
