/*
 * Maps MRAID orientation keys to ActivityInfo orientation constants and checks whether the current
 * activity's declared settings already fit that orientation. fromKey turns a key into a value, and
 * matchesActivityOrientation then reads the activity's ActivityInfo through the package manager.
 */
package com.naver.ads.internal.webview

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.ActivityInfo.CONFIG_ORIENTATION
import android.content.pm.ActivityInfo.CONFIG_SCREEN_SIZE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

enum class ScreenOrientation(
    val key: String,
    val activityInfoOrientation: Int
) {

    PORTRAIT("portrait", SCREEN_ORIENTATION_PORTRAIT),

    LANDSCAPE("landscape", SCREEN_ORIENTATION_LANDSCAPE),

    NONE("none", SCREEN_ORIENTATION_UNSPECIFIED) {

        // NONE asks for no particular orientation, so any context matches, including one that is
        // not an Activity.
        override fun matchesActivityOrientation(context: Context): Boolean {
            return true
        }
    };

    /**
     * True when the activity declares this exact orientation, or declares none but handles both
     * orientation and screen-size config changes itself; a non-activity context or a failed lookup
     * gives false.
     */
    open fun matchesActivityOrientation(context: Context): Boolean {
        if (context !is Activity) return false

        runCatching {
            context.packageManager.getActivityInfo(
                ComponentName(context, context.javaClass),
                0
            )
        }.getOrNull()?.let { info: ActivityInfo ->
            if (info.screenOrientation == SCREEN_ORIENTATION_UNSPECIFIED) {
                // Both flags must be set, and either one alone gives false.
                if (info.configChanges.hasFlag(CONFIG_ORIENTATION) and info.configChanges.hasFlag(CONFIG_SCREEN_SIZE)) {
                    return true
                }
            } else if (info.screenOrientation == activityInfoOrientation) {
                return true
            }
        }

        return false
    }

    fun Int.hasFlag(flag: Int): Boolean {
        return (this and flag) != 0
    }

    companion object {

        @JvmStatic
        fun fromKey(key: String?): ScreenOrientation {
            // Matching ignores case, so "Portrait" gives PORTRAIT, while a null or unknown key
            // gives NONE.
            return values().find { it.key.equals(key, ignoreCase = true) } ?: NONE
        }
    }
}
