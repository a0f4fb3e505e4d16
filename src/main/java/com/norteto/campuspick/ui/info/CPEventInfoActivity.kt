/*
 * Event info screen: opens the "event" page under the cp_event title, reports the Event menu to
 * analytics and is always enabled.
 */
package com.norteto.campuspick.ui.info

import com.zalrivia.everytime.R
import com.norteto.campuspick.ui.BoardMenu

class CPEventInfoActivity : CPBaseInfoActivity() {
    override val screenName: String
        get() = "event"

    override val analyticsScreen: BoardMenu
        get() = BoardMenu.MenuCategory.Event

    override val communityName: String by lazy { getString(R.string.cp_event) }

    override val isEnabled: Boolean
        get() = true
}
