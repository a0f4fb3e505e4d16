package com.zalrivia.everytime.ui.timetable

import androidx.fragment.app.Fragment

// The fragment itself is the view model store owner.
class FragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {

    /**
     * Returns the same fragment instance on every call, never a new one.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
