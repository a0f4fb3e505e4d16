/*
 * Adapts an owner lambda of any type into a store-owner producer.
 */
package com.zalrivia.everytime.ui.timetable

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer<T>(
    private val ownerProducer: () -> T
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        // Throws ClassCastException when the result is not a store owner.
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
