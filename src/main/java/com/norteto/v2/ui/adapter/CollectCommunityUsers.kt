/*
 * Binds each emitted user to the holder; does nothing when userFlow is null.
 */
package com.norteto.v2.ui.adapter

import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeListAdapter.collectCommunityUsers(
    holder: HomeListAdapter.DailyCardViewHolder
) {
    userFlow?.collectLatest {
        holder.bindCommunityName(it)
    }
}
