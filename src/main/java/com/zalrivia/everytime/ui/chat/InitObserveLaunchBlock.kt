/*
 * Runs the collectors whenever the view lifecycle reaches STARTED, cancelling them when it drops
 * below and relaunching on restart.
 */
package com.zalrivia.everytime.ui.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class InitObserveLaunchBlock(private val fragment: ChatTabFragment) {
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            InitObserveCollectors(fragment).invoke(this)
        }
    }
}
