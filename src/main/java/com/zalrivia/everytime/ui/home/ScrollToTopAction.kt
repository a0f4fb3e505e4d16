/*
 * Jumps the home list to its first item without smooth scrolling.
 */
package com.zalrivia.everytime.ui.home

internal class ScrollToTopAction(
    private val fragment: HomeFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.binding.rvHomeList.scrollToPosition(0)
    }
}
