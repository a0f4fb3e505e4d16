/*
 * Contest info screen: opens the "contest" page under the cp_contest title, reports the Contest
 * menu to analytics and is always enabled.
 */
package com.norteto.campuspick.ui.info

import com.zalrivia.everytime.R
import com.norteto.campuspick.ui.BoardMenu

class CPContestInfoActivity : CPBaseInfoActivity() {
    override val screenName: String
        get() = "contest"

    override val analyticsScreen: BoardMenu
        get() = BoardMenu.MenuCategory.Contest

    override val communityName: String by lazy { getString(R.string.cp_contest) }

    override val isEnabled: Boolean
        get() = true
}
