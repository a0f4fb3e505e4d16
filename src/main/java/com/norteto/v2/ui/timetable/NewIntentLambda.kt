/*
 * Builds an explicit Intent that opens TimetableThemeSettingActivity from the given Context each
 * time it is invoked.
 */
package com.norteto.v2.ui.timetable

import android.content.Context
import android.content.Intent

internal class NewIntentLambda(private val context: Context) : () -> Intent {

    override fun invoke(): Intent {
        return Intent(context, TimetableThemeSettingActivity::class.java)
    }
}
