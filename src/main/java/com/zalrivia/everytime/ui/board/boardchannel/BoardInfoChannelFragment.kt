/*
 * Same as the parent channel fragment, except that screen reports the career channel tab route.
 */
package com.zalrivia.everytime.ui.board.boardchannel

import com.zalrivia.everytime.ui.NavItem

class BoardInfoChannelFragment : BoardChannelFragment() {
    override val screen: NavItem get() = analyticsScreen

    private val analyticsScreen: NavItem =
        NavItem.BoardRoute.BoardTabRoute.CareerChannelTabRoute
}
