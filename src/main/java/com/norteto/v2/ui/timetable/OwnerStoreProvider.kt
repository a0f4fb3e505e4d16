/*
 * Calls the wrapped producer and casts its result to ViewModelStoreOwner; a non-owner result makes
 * the cast throw.
 */
package com.norteto.v2.ui.timetable

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

private class OwnerStoreProvider(private val ownerProducer: Function0<*>) : Function0<ViewModelStoreOwner> {
    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
