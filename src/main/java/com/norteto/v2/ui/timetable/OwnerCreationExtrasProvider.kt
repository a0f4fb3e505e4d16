/*
 * Produces CreationExtras for a lazily resolved owner. A given producer takes priority, then the
 * owner's default extras, and otherwise empty extras.
 */
package com.norteto.v2.ui.timetable

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0

private class OwnerCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<*>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: run {
        // Reading value resolves the lazy owner on the first call. The cast throws if that value
        // is not a ViewModelStoreOwner.
        val owner = ownerDelegate.value as ViewModelStoreOwner
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
