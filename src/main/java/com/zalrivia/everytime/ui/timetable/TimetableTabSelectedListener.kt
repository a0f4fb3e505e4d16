/*
 * Keeps the friend timetable pager in step with the tab bar. Selecting or reselecting a tab hides
 * the empty state if it is shown, moves the pager to the tab's position without animation and
 * marks the tab's custom view as selected. Unselecting a tab only unmarks its custom view.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.zalrivia.everytime.databinding.ActivityFriendTimetableBinding

class TimetableTabSelectedListener(
    val activity: FriendTimetableActivity,
    val binding: ActivityFriendTimetableBinding
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Clearing the flag here means later tab events skip the visibility swap.
        if (activity.isEmptyStateShown) {
            activity.binding.vpTimetable.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
            activity.isEmptyStateShown = false
        }
        binding.vpTimetable.setCurrentItem(tab.position, false)
        activity.setTabSelected(tab.customView, true)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        if (activity.isEmptyStateShown) {
            binding.vpTimetable.visibility = View.VISIBLE
            binding.layoutEmpty.visibility = View.GONE
            activity.isEmptyStateShown = false
        }
        binding.vpTimetable.setCurrentItem(tab.position, false)
        activity.setTabSelected(tab.customView, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        activity.setTabSelected(tab.customView, false)
    }
}
