package app.res

import android.content.Context
import android.content.SharedPreferences

/**
 * Campus pick app info: its own preferences file.
 */
class AppInfo(val context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("campuspick", Context.MODE_PRIVATE)

    val editor: SharedPreferences.Editor
        get() = prefs.edit()
}
