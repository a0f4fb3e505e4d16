/*
 * Forwards each swipe-to-refresh gesture to the board fragment's refreshBoard call.
 */
package com.norteto.campuspick.ui.community

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class CPCommunityMenuBoardRefreshListener(
    private val fragment: CPCommunityMenuBoardFragment
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.refreshBoard()
    }
}
