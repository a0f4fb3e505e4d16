/*
 * Hands out the host activity's ViewModelStore on each call, so view models obtained through it
 * live at activity scope.
 */
package com.zalrivia.everytime.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // requireActivity throws if the fragment is not attached.
        return fragment.requireActivity()
            .viewModelStore
    }
}
