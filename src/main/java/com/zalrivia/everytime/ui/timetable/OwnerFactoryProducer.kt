/*
 * Chooses the view model factory for a lazily resolved store owner. It uses the fragment's factory
 * whenever the owner cannot supply one.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Prefers the owner's default factory, falling back to the fragment's.
class OwnerFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Only owners that implement the default-factory interface are asked. Any other owner goes
        // straight to the fragment's factory.
        val owner = ownerDelegate.value as? HasDefaultViewModelProviderFactory
        if (owner != null) {
            val factory: ViewModelProvider.Factory? = owner.defaultViewModelProviderFactory
            if (factory != null) {
                return factory
            }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
