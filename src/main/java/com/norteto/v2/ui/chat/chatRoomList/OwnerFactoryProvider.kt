/*
 * Supplies a ViewModel factory, resolving the lazy owner on the first call and taking its default
 * factory; an owner without one falls back to the fragment's default factory.
 */
package com.norteto.v2.ui.chat.chatRoomList

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerFactoryProvider(
	private val fragment: Fragment,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
	override fun invoke() = ownerDelegate.value.run {
		this as? HasDefaultViewModelProviderFactory
	}?.defaultViewModelProviderFactory
		?: fragment.defaultViewModelProviderFactory
}
