/*
 * Loads the real-name profile image URL of each emitted user into the home profile view with
 * Glide, showing a placeholder while it loads.
 */
package com.zalrivia.everytime.ui.home

import com.zalrivia.everytime.R
import com.bumptech.glide.Glide
import com.zalrivia.everytime.data.model.User
import kotlinx.coroutines.flow.FlowCollector

internal class UserProfileImageCollector(
    private val fragment: HomeFragment
) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        val imageUrl = value?.realnameProfile?.image

        // A null user or a missing image skips loading, so the view keeps whatever it showed
        // before.
        if (imageUrl != null) {
            Glide.with(fragment.binding.ivProfile)
                .load(imageUrl)
                .placeholder(R.drawable.img_profile_realname_0)
                .into(fragment.binding.ivProfile)
        }
    }
}
