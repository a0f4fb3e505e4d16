/*
 * Job info screen: opens the "job" page under the cp_job title, reports the JobInfo menu to
 * analytics and is always enabled.
 */
package com.norteto.campuspick.ui.info

import com.zalrivia.everytime.R
import com.norteto.campuspick.ui.BoardMenu

class CPJobInfoActivity : CPBaseInfoActivity() {
    override val screenName: String
        get() = "job"

    override val analyticsScreen: BoardMenu
        get() = BoardMenu.MenuCategory.JobInfo

    override val communityName: String by lazy { getString(R.string.cp_job) }

    override val isEnabled: Boolean
        get() = true
}
