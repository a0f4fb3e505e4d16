package com.zalrivia.everytime.ui.timetable

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.zalrivia.everytime.databinding.ActivityTimetableBinding

class TimetableTabSelectedListener(
    val activity: FriendTimetableActivity,
    val binding: ActivityTimetableBinding
) : TabLayout.c_2 {

    /**
     * Any tab event first leaves the empty state, showing the pager and clearing the flag so this
     * runs once.
     */
    override fun a(tab: TabLayout.f_2) {
        if (activity.isEmptyStateShown) {
            activity.binding.vpTimetable.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
            activity.isEmptyStateShown = false
        }
        // false jumps straight to the page without smooth scrolling.
        binding.vpTimetable.setCurrentItem(tab.e, false)
        activity.setTabSelected(tab.f, true)
    }

    override fun b(tab: TabLayout.f_2) {
        if (activity.isEmptyStateShown) {
            binding.vpTimetable.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
            activity.isEmptyStateShown = false
        }
        binding.vpTimetable.setCurrentItem(tab.e, false)
        activity.setTabSelected(tab.f, true)
    }

    override fun c(tab: TabLayout.f_2) {
        activity.setTabSelected(tab.f, false)
    }
}
