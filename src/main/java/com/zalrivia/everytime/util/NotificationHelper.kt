package com.zalrivia.everytime.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import app.res2.R
import com.norteto.data.chat.ChatEntryManager
import app.callback.o_2
import app.callback.p_2
import navigation.AppNavigator
import network.telemetry.AdProvider

class NotificationHelper(
        private val context: Context,
        private val chatEntryManager: ChatEntryManager,
        private val appNavigator: AppNavigator
) {
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val channelId: String = "everytime_channel_id"
    /**
     * Notification channels exist only from Android O, so below it this stays null.
     */
    private val channel: NotificationChannel? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AdProvider.prepare()
                AdProvider.createChannel(context.getString(R.string.notification))
            } else null

    fun buildNotification(
            title: String,
            message: String,
            returnNullWhenEmpty: Boolean
    ): p_2 {
        // With the flag set, an empty title is replaced by the app name. Otherwise the title is
        // kept as given, even when empty, and nothing here returns null.
        val newTitle =
                if (returnNullWhenEmpty && title.isEmpty()) context.getString(R.string.app_name)
                else title

        val notiBuilder = p_2(context, null).apply builder@{
            c(Notification.FLAG_AUTO_CANCEL, true)
            e = p_2.b(newTitle)
            f = p_2.b(message)
            v.icon = R.drawable.icn_noti_white
            j = 1
            r = ContextCompat.getColor(context, R.color.red700)

            val direction = o_2().apply {
                d(this@builder)
                b = p_2.b(newTitle)
                c = p_2.b(message)
            }

            e(direction)
        }

        return notiBuilder
    }

    /**
     * The navigator may return null, so callers must handle a missing intent.
     */
    fun toAppIntent(intent: Intent): Intent? {
        return appNavigator.createIntent(context, intent)
    }
}
