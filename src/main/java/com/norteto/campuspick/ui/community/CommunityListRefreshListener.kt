/*
 * Reloads the community list on pull-to-refresh by launching the suspending loadCommunityList in
 * the activity's lifecycle scope.
 */
package com.norteto.campuspick.ui.community

import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.launch

internal class CommunityListRefreshListener(private val activity: CPCommunityListActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.shouldReload = true
        // shouldReload is left false by the time loadCommunityList runs.
        activity.shouldReload = false
        activity.lifecycleScope.launch {
            activity.loadCommunityList()
        }
    }
}
