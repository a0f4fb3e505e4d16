/*
 * Resolves creation extras for an owner-scoped ViewModel: an explicit producer takes precedence,
 * otherwise the lazily resolved owner supplies them.
 */
package com.zalrivia.everytime.ui.chat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<Any>,
) : () -> CreationExtras {
    /**
     * Reading ownerDelegate.value resolves the lazy owner; the cast throws if it is not a
     * ViewModelStoreOwner, and owners without defaults give Empty.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: (ownerDelegate.value as ViewModelStoreOwner).let { owner ->
        if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
