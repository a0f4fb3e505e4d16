package ads

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * The ad settings screen's choice (its "pref_key_ad_agreement" switch, which the preference
 * framework stores in the default SharedPreferences), read back by the code that builds ad
 * requests. Null until the user has made a choice.
 */
object AdAgreement {
    const val PREF_KEY = "pref_key_ad_agreement"

    @JvmStatic
    fun read(context: Context): Boolean? {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return if (preferences.contains(PREF_KEY)) preferences.getBoolean(PREF_KEY, false) else null
    }

    @JvmStatic
    fun store(context: Context, agreed: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_KEY, agreed).apply()
    }
}
