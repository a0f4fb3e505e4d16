/*
 * Decides what back does on the letter box screen, in priority order, with one step per press:
 * close the end drawer if it is open, else clear reactionState while reactionFlow holds a value,
 * else finish the activity.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import androidx.core.view.GravityCompat
import androidx.activity.OnBackPressedCallback
import databinding.ActivityLetterBoxBinding

internal class BackPressCallback(
    private val binding: ActivityLetterBoxBinding,
    private val activity: LetterBoxActivity,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when {
            binding.drawerLayout.isDrawerOpen(GravityCompat.END) -> {
                binding.drawerLayout.closeDrawer(GravityCompat.END)
            }
            activity.viewModel.run { reactionFlow.value != null } -> {
                activity.viewModel.reactionState.value = null
            }
            else -> activity.finish()
        }
    }
}
