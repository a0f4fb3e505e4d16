/*
 * Runnable that clears the board fragment's reloadPending flag when run.
 */
package com.norteto.campuspick.ui.community

class CPCommunityMenuBoardResetTask(
    private val fragment: CPCommunityMenuBoardFragment
) : Runnable {
    override fun run() {
        fragment.reloadPending = false
    }
}
