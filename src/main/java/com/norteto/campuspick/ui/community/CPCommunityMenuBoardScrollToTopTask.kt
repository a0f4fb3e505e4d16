package com.norteto.campuspick.ui.community

import androidx.recyclerview.widget.RecyclerView

class CPCommunityMenuBoardScrollToTopTask(
    private val fragment: CPCommunityMenuBoardFragment
) : Runnable {
    override fun run() {
        val recyclerView = fragment.binding.secondView as RecyclerView
        // Move the board list back to its first item
        recyclerView.scrollToPosition(0)
    }
}
