package common

import prefs.SharedPreferencesHolder

/**
 * Written from its callers: one string kept in the SDK's shared preferences under [key]. The
 * first read stores [defaultValue]; get() throws while the preferences are not initialized.
 */
class PreferenceStore(
    private val defaultValue: String,
    private val key: String,
    private val version: Int,
    private val flags: Int,
) {
    fun get(): String {
        val preferences = checkNotNull(SharedPreferencesHolder.preferences) { "Preferences are not initialized." }
        preferences.getString(key, null)?.let { return it }
        preferences.edit().putString(key, defaultValue).apply()
        return defaultValue
    }
}
