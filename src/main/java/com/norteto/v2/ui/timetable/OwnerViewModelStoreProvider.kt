/*
 * Resolves the lazy owner and returns its ViewModelStore; the first access runs the lazy
 * initialiser, and a non-owner value makes the cast throw.
 */
package com.norteto.v2.ui.timetable

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

private class OwnerViewModelStoreProvider(private val ownerDelegate: Lazy<*>): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = (ownerDelegate.value as ViewModelStoreOwner).viewModelStore
}
