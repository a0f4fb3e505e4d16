/*
 * Concrete info screen that fills the base info activity's hooks with fixed values and an
 * always-enabled flag.
 */
package com.norteto.campuspick.ui.info

import app.res.StringRes
import com.norteto.campuspick.ui.BoardMenu
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CPActivityInfoActivity : CPBaseInfoActivity() {
    override val screenName: String
        get() = "activity"

    override val analyticsScreen: BoardMenu
        get() = BoardMenu.MenuCategory.Extracurricular

    /**
     * lazy runs getString once, on first read, and caches the title.
     */
    override val communityName: String by lazy { getString(StringRes.cp_activity) }

    override val isEnabled: Boolean
        get() = true
}
