/*
 * Study info screen: opens the "study" page under the cp_study title, reports the Study menu to
 * analytics and is always enabled.
 */
package com.norteto.campuspick.ui.info

import com.zalrivia.everytime.R
import com.norteto.campuspick.ui.BoardMenu

class CPStudyInfoActivity : CPBaseInfoActivity() {
    override val screenName: String
        get() = "study"

    override val analyticsScreen: BoardMenu
        get() = BoardMenu.MenuCategory.Study

    override val communityName: String by lazy { getString(R.string.cp_study) }

    override val isEnabled: Boolean
        get() = true
}
