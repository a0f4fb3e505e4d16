/*
 * Adapts an untyped owner producer into a ViewModelStoreOwner producer; the cast throws otherwise.
 */
package com.zalrivia.everytime.ui.chat

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerProducer(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
