/*
 * Chooses the ViewModel factory on each call: it resolves the owner from its lazy delegate and
 * takes the owner's default factory when there is one, otherwise the given fragment's default
 * factory.
 */
package com.norteto.v2.ui.chat.chatRoomList

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class ViewModelFactoryProducer(
    private val thisViewModels: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): (() -> ViewModelProvider.Factory) {
    override fun invoke() = ownerDelegate.value.let { owner ->
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
    }
        ?: thisViewModels.defaultViewModelProviderFactory
}
