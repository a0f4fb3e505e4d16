/*
 * Runs collectUiState only while the fragment's view is at least started, and restarts it after
 * each stop.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun ChatRoomListFragment.collectWhileStarted() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectUiState()
    }
}
