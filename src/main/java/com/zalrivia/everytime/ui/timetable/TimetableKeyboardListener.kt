/*
 * Switches the notice container between GONE and VISIBLE as the keyboard opens and closes. GONE
 * frees the container's space for the rest of the layout. Each change is followed by requestLayout
 * so the new size is measured again.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.View
import binding.ActivityBaseSmallTimetableBinding
import com.zalrivia.shared.ui.widget.KeyboardDetectLayout

/**
 * Hide notice container when show keyboard
 */
class TimetableKeyboardListener(
        private val binding: ActivityBaseSmallTimetableBinding) : KeyboardDetectLayout.KeyboardListener {

    override fun onKeyboardShown() {
        binding.noticeContainer.visibility = View.GONE
        binding.noticeContainer.requestLayout()
    }

    override fun onKeyboardHidden() {
        binding.noticeContainer.visibility = View.VISIBLE
        binding.noticeContainer.requestLayout()
    }
}
