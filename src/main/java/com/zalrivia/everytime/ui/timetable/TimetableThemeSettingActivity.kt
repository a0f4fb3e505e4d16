/*
 * Hosts the timetable theme settings screen by supplying the base activity with a
 * TimetableThemeSettingFragment as its bottom fragment and with a toolbar built here. The
 * toolbar's Done button hands control to that fragment's saveThemeSettings, and its Cancel button
 * gets a TimetableActivityClickListener. The companion's newIntent is the entry point: it passes
 * the timetable model and a factory that targets this activity.
 */
package com.zalrivia.everytime.ui.timetable

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.zalrivia.everytime.model.TimetableModel
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.BoardSettingDialogBinding
import app.databinding.ToolbarContainerBinding
import app.res2.LayoutIds
import app.res2.StringResources

@AndroidEntryPoint
class TimetableThemeSettingActivity : Hilt_TimetableThemeSettingActivity<TimetableThemeSettingFragment>() {
    val analyticsScreen = NavItem.TimetableRoute.TimetableSettingRoute.ThemeStyleChangeRoute

    override fun createBottomFragment(): TimetableThemeSettingFragment {
        return TimetableThemeSettingFragment()
    }

    override fun setupViews(savedInstanceState: Bundle?) {}

    /**
     * The action bar is inflated with no parent, so the returned root carries no layout parameters
     * from a container.
     */
    override fun createToolbar(bottomFragment: TimetableThemeSettingFragment): View {
        val fragment = bottomFragment
        val actionbarBinding = ToolbarContainerBinding.bind(
            layoutInflater.inflate(LayoutIds.toolbar_actionbar_done_cancel, null, false)
        )
        val toolbarBinding = actionbarBinding.toolbarContent as BoardSettingDialogBinding
        val title = toolbarBinding.actionbarTitle
        title.text = resources.getString(StringResources.timetable_theme_settings)
        toolbarBinding.actionbarCancel.setOnClickListener(
            TimetableActivityClickListener(
                this,
                0
            )
        )

        // Done reaches the fragment through the bottomFragment argument rather than a lookup, so
        // it saves whichever instance the caller passes in.
        toolbarBinding.actionbarDone.setOnClickListener { fragment.saveThemeSettings() }
        return actionbarBinding.root as LinearLayout
    }

    override fun getBottomMarginDp() = 24

    override val screen: NavItem get() = analyticsScreen

    companion object {
        internal const val DEFAULT_INDEX = 0

        /**
         * The model and the factory go to BaseSmallTimetableActivity.newIntent, and the factory
         * supplies the Intent that names this screen.
         */
        fun newIntent(context: Context, timetableModel: TimetableModel): Intent =
            BaseSmallTimetableActivity.newIntent(timetableModel, TimetableThemeSettingIntentFactory(context))
    }
}
