package com.norteto.v2.ui.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

/**
 * Shows the user's community name on the daily card while the owner is started.
 */
internal suspend fun observeCommunityUsers(
    owner: LifecycleOwner,
    adapter: HomeListAdapter,
    holder: HomeListAdapter.DailyCardViewHolder
) {
    // Suspends until the owner is destroyed; collection is cancelled on each stop and restarted on
    // each start.
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        adapter.collectCommunityUsers(holder)
    }
}
