package prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's default SharedPreferences as the ad SDK reads them (consent strings, cached init
 * response); null until init() runs. Written from its callers.
 */
object SharedPreferencesHolder {
    @Volatile
    @JvmStatic
    var preferences: SharedPreferences? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        }
    }
}
