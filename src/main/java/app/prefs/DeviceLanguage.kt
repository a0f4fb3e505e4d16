/*
 * Holds the default locale's language code, which is read once when the object first initializes.
 */
package app.prefs

import java.util.Locale

object DeviceLanguage {
	val language: String = Locale.getDefault().language
}
