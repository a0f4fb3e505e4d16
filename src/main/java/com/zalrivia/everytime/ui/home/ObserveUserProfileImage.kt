/*
 * Pushes user updates into the profile image while the view is at least STARTED. Collection stops
 * below STARTED and starts again on each return to it.
 */
package com.zalrivia.everytime.ui.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun HomeFragment.observeUserProfileImage() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        mainTabEventViewModel.userFlow
            .collect(UserProfileImageCollector(this@observeUserProfileImage))
    }
}
