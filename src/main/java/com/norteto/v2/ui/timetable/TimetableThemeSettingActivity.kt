/*
 * Hosts TimetableThemeSettingFragment as its bottom fragment and builds an app-bar content view
 * around it. The done button closes the screen, and the apply button asks the fragment to save. No
 * fragment state is restored.
 */
package com.norteto.v2.ui.timetable

import android.os.Bundle
import android.view.View
import base.BottomFragment
import com.norteto.v2.R
import com.norteto.v2.ui.AnalyticsScreen
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityContentAppbarBinding

@AndroidEntryPoint
class TimetableThemeSettingActivity : Hilt_TimetableThemeSettingActivity() {
    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.Setting.Timetable.TimetableThemeSettingScreen

    override fun createFragment(): BottomFragment = TimetableThemeSettingFragment()
    override fun onRestoreFragmentState(savedInstanceState: Bundle?) = Unit
    override val contentMarginDp: Int = 24
    override fun createContentView(bottomFragment: BottomFragment): View {
        // The cast assumes the fragment passed in is the one createFragment builds, so both
        // methods must keep returning the same type.
        val timetableThemeSettingFragment = bottomFragment as TimetableThemeSettingFragment
        val binding = ActivityContentAppbarBinding.inflate(layoutInflater)

        binding.appbar.apply {
            title.text = resources.getString(R.string.setting_timetable_style)
            // Done finishes without saving, so only apply calls save.
            done.setOnClickListener { finish() }
            apply.setOnClickListener { timetableThemeSettingFragment.save() }
        }

        return binding.root
    }

    companion object {
        const val defaultValue = 0
    }
}
