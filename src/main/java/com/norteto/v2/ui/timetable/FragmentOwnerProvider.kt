/*
 * Returns the fragment it wraps, unchanged, on every call.
 */
package com.norteto.v2.ui.timetable

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

private class FragmentOwnerProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke() = fragment
}
