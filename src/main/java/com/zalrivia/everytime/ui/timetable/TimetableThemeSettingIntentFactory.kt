/*
 * Each invocation builds an explicit Intent that opens TimetableThemeSettingActivity from the
 * captured context.
 */
package com.zalrivia.everytime.ui.timetable

import android.content.Context
import android.content.Intent

internal class TimetableThemeSettingIntentFactory(private val context: Context) : () -> Intent {
  override fun invoke(): Intent = Intent(context,
      TimetableThemeSettingActivity::class.java)
}
