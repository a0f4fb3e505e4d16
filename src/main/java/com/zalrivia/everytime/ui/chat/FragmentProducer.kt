/*
 * Wraps a fixed fragment as a producer returning that same fragment.
 */
package com.zalrivia.everytime.ui.chat

import androidx.fragment.app.Fragment

internal class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
