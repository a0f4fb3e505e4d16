/*
 * Returns the ViewModelStore of the lazily resolved owner, resolving the Lazy on first call.
 */
package com.zalrivia.everytime.ui.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreProducer(private val ownerDelegate: Lazy<Any>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Throws ClassCastException if the owner is not a ViewModelStoreOwner.
        val owner = ownerDelegate.value as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
