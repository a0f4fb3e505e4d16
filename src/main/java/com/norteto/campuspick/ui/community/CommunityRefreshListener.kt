/*
 * Restarts the article list on pull-to-refresh, clearing isLoading before calling
 * loadInitialArticles.
 */
package com.norteto.campuspick.ui.community

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class CommunityRefreshListener(private val activity: CPCommonCommunityActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.isLoading = false
        activity.loadInitialArticles()
    }
}
