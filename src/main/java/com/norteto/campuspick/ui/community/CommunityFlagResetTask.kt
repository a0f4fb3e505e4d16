/*
 * Clears isLoading on a CPCommonCommunityActivity in mode 0, or on a CPCommunityMenuBoardFragment
 * in any other mode; a target of the wrong type throws.
 */
package com.norteto.campuspick.ui.community

@Suppress("PropertyName")
internal class CommunityFlagResetTask(private val target: Any, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> (target as CPCommonCommunityActivity).isLoading = false
            else -> (target as CPCommunityMenuBoardFragment).isLoading = false
        }
    }
}
