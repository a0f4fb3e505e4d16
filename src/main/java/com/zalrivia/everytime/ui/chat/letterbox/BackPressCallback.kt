package com.zalrivia.everytime.ui.chat.letterbox

import android.view.Gravity
import androidx.activity.OnBackPressedCallback
import androidx.drawerlayout.widget.DrawerLayout
import app.databinding.DrawerListBinding

internal class BackPressCallback(
    private val binding: DrawerListBinding,
    private val activity: LetterBoxActivity,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // Checked in order: the Gravity.END drawer, then a pending reaction. The activity finishes
        // only when neither applies.
        when {
            binding.run { drawerLayout.e(Gravity.END)?.let { DrawerLayout.l(it) } == true } -> {
                binding.drawerLayout.d(false)
            }
            activity.viewModel.run { reactionFlow.value != null } -> {
                activity.viewModel.reactionState.value = null
            }
            else -> activity.finish()
        }
    }
}
