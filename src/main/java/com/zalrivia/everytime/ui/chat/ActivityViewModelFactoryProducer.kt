/*
 * Yields the hosting activity's default ViewModel factory, read from the activity at each call
 * rather than cached.
 */
package com.zalrivia.everytime.ui.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
