/*
 * Handles a close button shared by three screens, choosing the behaviour by the action code fixed
 * at construction. Codes 0 and 1 just finish the theme-setting or wizard subject-list activity.
 * Any other value saves the week widget's three opacity sliders, refreshes all widgets and then
 * finishes. Each branch casts the activity, so the activity must match its code.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.View
import com.zalrivia.everytime.ui.base.BaseActivity
import com.zalrivia.everytime.ui.widgetsetting.WeekWidgetSettingActivity
import com.zalrivia.everytime.util.WidgetAndLabelUtil

class TimetableActivityClickListener(val activity: BaseActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val themeActivity = activity as TimetableThemeSettingActivity
                themeActivity.finish()
            }
            1 -> {
                val wizardActivity = activity as TimetableWizardSubjectListActivity
                wizardActivity.finish()
            }
            else -> {
                val weekWidgetActivity = activity as WeekWidgetSettingActivity
                val everytimeAppInfo = weekWidgetActivity.appInfo
                val binding = weekWidgetActivity.binding
                // Treats the slider progress as a percentage and scales it to a 0–255 alpha with
                // integer division, e.g. 50 → 50 * 255 / 100 = 127.
                val progress = binding.sbBgOpacity.getProgress() * 255 / 100
                val preferencesProvider = everytimeAppInfo.preferences
                preferencesProvider.putInt("week_widget_bgn_opacity", progress)
                preferencesProvider.putInt("week_widget_box_opacity", binding.sbBoxOpacity.getProgress() * 255 / 100)
                preferencesProvider.putInt("week_widget_line_opacity", binding.sbLineOpacity.getProgress() * 255 / 100)
                // Runs after all three values are written, so the widgets redraw with the new
                // opacities.
                WidgetAndLabelUtil.updateAllWidgets(weekWidgetActivity.getApplicationContext())
                weekWidgetActivity.finish()
            }
        }
    }
}
