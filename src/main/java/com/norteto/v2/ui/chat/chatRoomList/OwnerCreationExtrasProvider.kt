/*
 * Supplies creation extras: the given producer's result if one is set, otherwise the lazily
 * resolved owner's default extras, or empty extras when the owner has no defaults.
 */
package com.norteto.v2.ui.chat.chatRoomList

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProvider(
	private val extrasProducer: (() -> CreationExtras)?,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
	override fun invoke() = extrasProducer?.invoke()
		?: ownerDelegate.value.run {
			return@run if (this is HasDefaultViewModelProviderFactory) defaultViewModelCreationExtras
			else CreationExtras.Empty
		}
}
