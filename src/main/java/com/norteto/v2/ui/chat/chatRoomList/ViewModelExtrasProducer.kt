/*
 * Supplies ViewModel creation extras, preferring the caller's producer; when that producer is
 * absent or returns null, it resolves the owner lazily and uses that owner's default extras, or
 * empty ones if it has none.
 */
package com.norteto.v2.ui.chat.chatRoomList

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

internal class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): (() -> CreationExtras) {
    override fun invoke() = extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
