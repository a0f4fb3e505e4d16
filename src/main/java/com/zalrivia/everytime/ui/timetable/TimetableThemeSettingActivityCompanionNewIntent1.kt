package com.zalrivia.everytime.ui.timetable

import android.content.Context
import android.content.Intent
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Each invoke builds a new explicit Intent that opens TimetableThemeSettingActivity.
 */
internal class TimetableThemeSettingActivityCompanionNewIntent1(private val context: Context) : Lambda<Intent>(0), Function0<Intent> {
  override fun invoke(): Intent = Intent(context,
      TimetableThemeSettingActivity::class.java)
}
