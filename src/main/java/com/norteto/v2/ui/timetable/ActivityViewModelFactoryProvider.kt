/*
 * Returns the hosting activity's default ViewModel factory, fetched again each time it is invoked.
 */
package com.norteto.v2.ui.timetable

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

private class ActivityViewModelFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory>{
    /**
     * Throws if the fragment has no activity attached.
     */
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
