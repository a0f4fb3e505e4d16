/*
 * Supplies the CreationExtras for a ViewModel scoped to the hosting activity, using the caller's
 * producer when one is given.
 */
package com.norteto.v2.ui.timetable

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

private class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    /**
     * With no producer, the activity's default extras are used; requireActivity throws if the
     * fragment has no activity attached.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
