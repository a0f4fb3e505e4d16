/*
 * Keyboard listener for the auth screen: grHiddenContainer is removed from layout (GONE, not
 * INVISIBLE) while the soft keyboard is up and becomes visible again once it hides.
 */
package com.norteto.gateway

import android.view.View
import databinding.ActivityAuthBinding
import com.zalrivia.shared.ui.widget.KeyboardDetectLayout.KeyboardListener

class KeyboardVisibilityListener(val binding: ActivityAuthBinding) : KeyboardListener {
    override fun onKeyboardShown() {
        binding.grHiddenContainer.visibility = View.GONE
    }

    override fun onKeyboardHidden() {
        binding.grHiddenContainer.visibility = View.VISIBLE
    }
}
