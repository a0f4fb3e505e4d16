/*
 * Shows the toolbar elevation image only while the observed view is scrolled away from its top,
 * meaning scrollY above zero.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.View
import androidx.core.view.isVisible
import app.databinding.TimetableToolbarBinding

class ToolbarElevationScrollListener(private val binding: TimetableToolbarBinding) : View.OnScrollChangeListener {
    override fun onScrollChange(view: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        binding.ivToolbarElevation.isVisible = scrollY > 0
    }
}
