package navigation

import android.content.Context
import android.content.Intent

/**
 * Turns an intent aimed at an app screen (from a notification) into the intent to start; null when
 * there is nothing to open.
 */
interface AppNavigator {
    fun createIntent(context: Context, intent: Intent): Intent?
}
