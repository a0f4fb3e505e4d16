/*
 * Club info screen: opens the "club" page under the cp_club title, reports the Club menu to
 * analytics and is always enabled.
 */
package com.norteto.campuspick.ui.info

import com.zalrivia.everytime.R
import com.norteto.campuspick.ui.BoardMenu

class CPClubInfoActivity : CPBaseInfoActivity() {
    override val screenName: String
        get() = "club"

    override val analyticsScreen: BoardMenu
        get() = BoardMenu.MenuCategory.Club

    override val communityName: String by lazy { getString(R.string.cp_club) }

    override val isEnabled: Boolean
        get() = true
}
