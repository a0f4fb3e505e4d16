/*
 * Builds high-priority notifications on one app channel and maps incoming intents to app screens
 * through AppNavigator. Constructing the helper creates the channel on API 26 and above.
 * buildNotification then returns a configured but unbuilt builder for the caller to finish.
 */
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
import androidx.core.app.NotificationCompat
import navigation.AppNavigator

class NotificationHelper(
        val context: Context,
        val chatEntryManager: ChatEntryManager,
        private val appNavigator: AppNavigator
) {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Declared before channel because properties initialise in order, and channel reads this id.
     */
    val channelId: String = "everytime_channel_id"
    val channel: NotificationChannel? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Below API 26, channel stays null and the builder's channel id is ignored; there,
                // PRIORITY_HIGH below stands in for the channel importance.
                NotificationChannel(channelId, context.getString(R.string.notification), NotificationManager.IMPORTANCE_HIGH)
                    .also { notificationManager.createNotificationChannel(it) }
            } else null

    fun buildNotification(
            title: String,
            message: String,
            returnNullWhenEmpty: Boolean
    ): NotificationCompat.Builder {
        // With returnNullWhenEmpty true, an empty title becomes app_name; with false, an empty
        // title is kept.
        val newTitle =
                if (returnNullWhenEmpty && title.isEmpty()) context.getString(R.string.app_name)
                else title

        val notiBuilder = NotificationCompat.Builder(context, channelId).apply builder@{
            setAutoCancel(true)
            setContentTitle(newTitle)
            setContentText(message)
            setSmallIcon(R.drawable.icn_noti_white)
            priority = NotificationCompat.PRIORITY_HIGH
            color = ContextCompat.getColor(context, R.color.red700)

            // The big text style shows the whole message when the notification is expanded, where
            // plain content text is cut to one line.
            val bigTextStyle = NotificationCompat.BigTextStyle().also {
                it.setBigContentTitle(newTitle)
                it.bigText(message)
            }

            setStyle(bigTextStyle)
        }

        return notiBuilder
    }

    fun toAppIntent(intent: Intent): Intent? {
        return appNavigator.createIntent(context, intent)
    }
}
