package com.norteto.campuspick.ui.community

class CPCommunityMenuBoardScrollToTopTask(
    private val fragment: CPCommunityMenuBoardFragment
) : Runnable {
    override fun run() {
        val recyclerView = fragment.binding.rvList
        // Move the board list back to its first item
        recyclerView.scrollToPosition(0)
    }
}
