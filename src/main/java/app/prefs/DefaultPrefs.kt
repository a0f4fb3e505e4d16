/*
 * Wraps the default shared preferences for the given context behind one read-only property.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

@Suppress("DEPRECATION")
class DefaultPrefs(context: Context) {
	val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
