/*
 * Groups unrelated helpers: a country display name from a region code, readable labels for two
 * chat profile enums, and a refresh of the three timetable home-screen widgets. The labels come
 * from Gson's `SerializedName` annotation, imported here as `LabelText`, on each enum constant.
 * When a constant has no annotation, its `toString()` is used.
 */
package com.zalrivia.everytime.util

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.norteto.data.chat.model.ProfileType
import com.norteto.data.chat.model.ChatRoom.VisibleProfileType
import com.zalrivia.everytime.ui.appwidget.TimetableNextLectureWidgetProvider
import com.zalrivia.everytime.ui.appwidget.TimetableOnedayWidgetProvider
import com.zalrivia.everytime.ui.appwidget.TimetableWeekWidgetProvider
import com.google.gson.annotations.SerializedName as LabelText
import java.util.Locale

object WidgetAndLabelUtil {
    @JvmStatic
    fun getCountryName(countryCode: String): String {
        val cc = countryCode.uppercase()
        // An empty language with only a region makes `getDisplayName` return just the country name
        // in the device language. For example, "kr" is uppercased to "KR" and shown as "South
        // Korea" on an English device.
        val locale = Locale("", cc)
        return locale.getDisplayName(Locale.getDefault())
    }

    fun getProfileTypeLabel(type: ProfileType): String {
        val enomAnnotation =
            ProfileType::class.java.getField(type.name).getAnnotation(LabelText::class.java)
        return enomAnnotation?.value ?: type.toString()
    }

    fun getVisibleProfileTypeLabel(type: VisibleProfileType): String {
        val enomAnnotation =
            VisibleProfileType::class.java.getField(type.name).getAnnotation(LabelText::class.java)
        return enomAnnotation?.value ?: type.toString()
    }

    @JvmStatic
    fun updateAllWidgets(context: Context) {
        // Each block lists the widget IDs placed for one provider and sends
        // `ACTION_APPWIDGET_UPDATE` with `setClass` set to that provider, so only it receives the
        // broadcast. If none are placed, the ID array is empty.
        val compWeek = ComponentName(context, TimetableWeekWidgetProvider::class.java)
        val idsWeek = AppWidgetManager.getInstance(context).getAppWidgetIds(compWeek)
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, idsWeek)
            setClass(context, TimetableWeekWidgetProvider::class.java)
        })

        val compNext = ComponentName(context, TimetableNextLectureWidgetProvider::class.java)
        val idsNext = AppWidgetManager.getInstance(context).getAppWidgetIds(compNext)
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, idsNext)
            setClass(context, TimetableNextLectureWidgetProvider::class.java)
        })

        val compOdd = ComponentName(context, TimetableOnedayWidgetProvider::class.java)
        val idsOdd = AppWidgetManager.getInstance(context).getAppWidgetIds(compOdd)
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, idsOdd)
            setClass(context, TimetableOnedayWidgetProvider::class.java)
        })
    }
}
