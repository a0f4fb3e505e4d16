/*
 * Supplies the hosting activity's ViewModelStore, so ViewModels kept there live at activity scope.
 */
package com.norteto.v2.ui.timetable

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

private class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore>{
    override fun invoke() = fragment.requireActivity().viewModelStore
}
