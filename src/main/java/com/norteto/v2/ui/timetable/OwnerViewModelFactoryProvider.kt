/*
 * Chooses the ViewModel factory for a lazily resolved owner, using the owner's default factory
 * when it has one and otherwise the fragment's.
 */
package com.norteto.v2.ui.timetable

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

private class OwnerViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<*>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value as ViewModelStoreOwner
        // An owner without HasDefaultViewModelProviderFactory gives null here, so the fragment's
        // own default factory is used.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
               ?: fragment.defaultViewModelProviderFactory
    }
}
