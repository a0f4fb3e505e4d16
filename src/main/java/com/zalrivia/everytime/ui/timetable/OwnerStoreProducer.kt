/*
 * Supplies the view model store of a lazily resolved owner.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Reading value resolves the lazy owner if it is not resolved yet.
        return ownerDelegate.value.viewModelStore
    }
}
