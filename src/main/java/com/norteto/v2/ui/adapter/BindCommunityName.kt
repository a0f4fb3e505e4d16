/*
 * Sets the daily card's community name text, hiding the view when user or name is null or empty.
 */
package com.norteto.v2.ui.adapter

import androidx.core.view.isVisible
import com.norteto.v2.data.model.User

internal fun HomeListAdapter.DailyCardViewHolder.bindCommunityName(
    user: User?
) {
    binding.tvSchool.apply {
        isVisible = !user?.communityName.isNullOrEmpty()
        text = user?.communityName
    }
}
