/*
 * Builds the intents for opening a notification's target through the splash screen and for sending
 * the user to the auth screen, with flags and extras that tell that screen why.
 */
package app.component

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.notification.NotificationChannelHelper

/**
 * Notification targets open through the splash (as GatewayActivity does), and logout leads to
 * AuthActivity with the extras it reads.
 */
class DefaultNotificationChannelHelper : NotificationChannelHelper {
    override fun createIntent(context: Context, intent: Intent): Intent? =
        Intent().setClassName(context, "com.norteto.gateway.SplashActivity")
            .putExtra("extra_target_intent", intent)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    override fun navigate(activity: Activity, prompt: String?, clearTop: Boolean, showLogoutPrompt: Boolean) {
        val intent = Intent().setClassName(activity, "com.norteto.gateway.AuthActivity")
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        // A 401 logout takes precedence over a prompt. The prompt is sent under the 403 keys only
        // when showLogoutPrompt is false and the prompt is non-empty. With neither, AuthActivity
        // starts with no extras.
        if (showLogoutPrompt) {
            intent.putExtra("logout_by_401", true)
        } else if (!prompt.isNullOrEmpty()) {
            intent.putExtra("logout_by_403", true).putExtra("403_error_message", prompt)
        }
        activity.startActivity(intent)
    }
}
