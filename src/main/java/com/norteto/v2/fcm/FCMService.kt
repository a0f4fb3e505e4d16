/*
 * Turns incoming push data messages into system notifications. onMessageReceived reads the "type"
 * field and the title, body or message text, and a when block then picks one of nine branches.
 * Each branch parses the JSON under "data", builds an Intent or a back stack of Intents for the
 * screen to open, and wraps it in a PendingIntent. It then makes sure the helper's channel exists
 * and posts a notification whose id decides which earlier notification it replaces. All
 * notification work goes through the injected NotificationHelper, reached with `with`, and the
 * chat branches also ask its chatEntryManager which chat screen is open.
 */
package com.norteto.v2.fcm

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.TaskStackBuilder
import com.norteto.data.chat.ChatEntryManager
import com.google.firebase.messaging.RemoteMessage
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.MainActivity
import com.zalrivia.everytime.ui.MainTabNavigator
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.chat.ChatTabNavigator
import com.zalrivia.everytime.ui.chat.chatroom.ChatRoomActivity
import com.zalrivia.everytime.ui.notification.NotificationListActivity
import com.zalrivia.everytime.util.NotificationHelper
import javax.inject.Inject
import json.JsonUtils
import android.app.NotificationChannel
import app.logging.LogDispatcher
import androidx.core.app.NotificationCompat
import app.text.TextPatterns

class FCMService : Hilt_FCMService() {
    /**
     * Hilt fills this in before the service handles messages, and every branch reads it, so
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var notificationHelper: NotificationHelper

    override fun onMessageReceived(msg: RemoteMessage) {
        // A message with an empty data map is ignored entirely and not even logged, so a payload
        // that carries only a notification part posts nothing here.
        msg.data?.takeIf { it.isNotEmpty() }?.let { data ->
            val from = msg.from
            // Logs only the sender, never the payload.
            LogDispatcher.prepareDispatcher().onInfo("FCM received remoteMessage from : $from")
            data.takeIf { it.isNotEmpty() }?.let { data ->
                val notificationType = (data["type"] ?: "0").toInt()
                val title: String
                val body: String
                // Title and body are used only as a pair. If either key is missing, the title
                // stays empty and the text comes from "message", so a payload with a title but no
                // body shows no title.
                if (data["title"] == null || data["body"] == null) {
                    title = ""
                    body = TextPatterns.replaceHtml(data["message"])
                } else {
                    title = TextPatterns.replaceHtml(data["title"])
                    body = TextPatterns.replaceHtml(data["body"])
                }

                // Every branch ends the same way: build the PendingIntent, create the channel,
                // build with createBuilder, attach the intent, set the color and notify. Branches
                // differ only in the target screen, the back stack and the notification id.
                when (notificationType) {
                    1 -> {
                        with(notificationHelper) {
                            // Ids and contentType come from the JSON string under "data", not from
                            // the top-level map.
                            val objectData = JsonUtils.wrap(data["data"])
                            val moimId = objectData.optLong("moimid")
                            val articleId = objectData.optLong("articleid")
                            val commentId = objectData.optLong("commentid")
                            // An explicit JSON null for contentType is turned into an empty string
                            // here rather than passed to optString.
                            val contentType =
                                if (objectData.isNull("contentType")) "" else objectData.optString("contentType")
                            // The back stack is Main, then the board list for moimId, then the
                            // article, so Back from the article leads to the board and then home.
                            // Only the top intent goes through prepareIntent.
                            val pendingIntent = TaskStackBuilder.create(context)
                                .addNextIntent(MainActivity.createIntent(context))
                                .addNextIntent(BoardArticleListActivity.createIntent(context, moimId))
                                .addNextIntent(
                                    prepareIntent(
                                        ArticleDetailActivity.createIntent(context, articleId, commentId).putExtra("content_type", contentType)
                                    )
                                )
                                .getPendingIntent(
                                    System.currentTimeMillis().toInt(),
                                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            // Keeps the last seven digits of the article id and puts the type in
                            // the last two, so the id stays below 10^9 and fits in an Int. For
                            // example, articleId 123456789 gives 3456789 * 100 + 1 = 345678901. A
                            // later push for the same article replaces the earlier one, and
                            // articles whose ids share their last seven digits share a slot too.
                            val notificationId = (articleId % 10000000 * 100 + 1).toInt()
                            val channel = notificationChannel
                            // NotificationChannel and createNotificationChannel exist only from
                            // Android 8.0 (API 26). Creating a channel that already exists adds no
                            // second one, so calling it before each notify keeps the channel
                            // present.
                            if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notificationManager.createNotificationChannel(channel)
                            }
                            // Every branch passes false as the third argument.
                            val builder = createBuilder(title, body, false)
                            builder.setContentIntent(pendingIntent)
                            // notificationColor builds a separate builder only to read its color
                            // (see the extension at the end).
                            builder.color = notificationColor
                            notificationManager.notify(notificationId, builder.build())
                        }
                    }

                    2 -> {
                        with(notificationHelper) {
                            val objectData = JsonUtils.wrap(data["data"])
                            val contentType =
                                if (objectData.isNull("contentType")) "" else objectData.optString("contentType")
                            // The stack holds a single entry: Main, opened on the timetable tab
                            // with contentType and with no parent screen behind it.
                            val pendingIntent = TaskStackBuilder.create(context)
                                .addNextIntent(
                                    prepareIntent(
                                        MainActivity.createIntent(
                                            context, MainTabNavigator.Timetable(false), contentType = contentType
                                        )
                                    )
                                )
                                .getPendingIntent(
                                    System.currentTimeMillis().toInt(),
                                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            val channel = notificationChannel
                            if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notificationManager.createNotificationChannel(channel)
                            }
                            val builder = createBuilder(title, body, false)
                            builder.setContentIntent(pendingIntent)
                            builder.color = notificationColor
                            // Fixed id 2 means each timetable push replaces the previous one. No
                            // computed id can equal it, because those end in 01, 03, 05, 06 or 09.
                            notificationManager.notify(2, builder.build())
                        }
                    }

                    3 -> {
                        with(notificationHelper) {
                            val objectData = JsonUtils.wrap(data["data"])
                            // The open chat entry counts only when it is a letter box. Any other
                            // entry, or none, leaves currentBoxId null, and the push is then
                            // always shown.
                            val currentBoxId = when (val currentChatEntry = chatEntryManager.getCurrentChatEntry()) {
                                is ChatEntryManager.ChatEntry.LetterBox -> currentChatEntry.boxId
                                else -> null
                            }
                            val boxId = objectData.optLong("boxid")
                            // No notification while the user is already viewing this letter box
                            if (currentBoxId == null || boxId != currentBoxId) {
                                val contentType =
                                    if (objectData.isNull("contentType")) "" else objectData.optString("contentType")
                                // This branch and type 4 start Main through createNewTaskIntent
                                // and PendingIntent.getActivity. The other branches, except type
                                // 7, use a TaskStackBuilder back stack instead.
                                val intent = prepareIntent(
                                    MainActivity.createNewTaskIntent(
                                        context,
                                        MainTabNavigator.Chat(ChatTabNavigator.LetterBox(boxId)),
                                        contentType
                                    )
                                )
                                // The request code is the current time in milliseconds cut down to
                                // an Int. PendingIntents with different request codes are kept
                                // apart, so FLAG_UPDATE_CURRENT does not overwrite the extras of
                                // an earlier notification still on screen. Two pushes in the same
                                // millisecond would share one. FLAG_IMMUTABLE or FLAG_MUTABLE must
                                // be stated on Android 12 and later.
                                val pendingIntent = PendingIntent.getActivity(
                                    context,
                                    System.currentTimeMillis().toInt(),
                                    intent,
                                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                                // boxId 7 gives 7 * 100 + 3 = 703, so a new letter in the same box
                                // replaces that box's previous notification.
                                val notificationId = (boxId % 10000000 * 100 + 3).toInt()
                                val channel = notificationChannel
                                if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    notificationManager.createNotificationChannel(channel)
                                }
                                val builder = createBuilder(title, body, false)
                                builder.setContentIntent(pendingIntent)
                                builder.color = notificationColor
                                notificationManager.notify(notificationId, builder.build())
                            }
                        }
                    }

                    4 -> {
                        with(notificationHelper) {
                            val objectData = JsonUtils.wrap(data["data"])
                            val contentType =
                                if (objectData.isNull("contentType")) "" else objectData.optString("contentType")
                            val intent = prepareIntent(
                                MainActivity.createNewTaskIntent(context, MainTabNavigator.Home, contentType)
                            )
                            val pendingIntent = PendingIntent.getActivity(
                                context,
                                System.currentTimeMillis().toInt(),
                                intent,
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            )
                            val channel = notificationChannel
                            if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notificationManager.createNotificationChannel(channel)
                            }
                            val builder = createBuilder(title, body, false)
                            builder.setContentIntent(pendingIntent)
                            builder.color = notificationColor
                            // Like type 2, this fixed id means each new home push replaces the
                            // previous one.
                            notificationManager.notify(4, builder.build())
                        }
                    }

                    5 -> {
                        with(notificationHelper) {
                            val objectData = JsonUtils.wrap(data["data"])
                            val moimId = objectData.optLong("moimid")
                            val contentType =
                                if (objectData.isNull("contentType")) "" else objectData.optString("contentType")
                            // The back stack is Main and then the board list for moimId. Here
                            // contentType reaches the board screen as a named argument instead of
                            // a "content_type" extra.
                            val pendingIntent = TaskStackBuilder.create(context)
                                .addNextIntent(MainActivity.createIntent(context))
                                .addNextIntent(
                                    prepareIntent(
                                        BoardArticleListActivity.createIntent(context, moimId, contentType = contentType)
                                    )
                                )
                                .getPendingIntent(
                                    System.currentTimeMillis().toInt(),
                                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            // Keyed by board, not by article: moimId 15 gives 1505, so successive
                            // pushes for one board collapse into one notification.
                            val notificationId = (moimId % 10000000 * 100 + 5).toInt()
                            val channel = notificationChannel
                            if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notificationManager.createNotificationChannel(channel)
                            }
                            val builder = createBuilder(title, body, false)
                            builder.setContentIntent(pendingIntent)
                            builder.color = notificationColor
                            notificationManager.notify(notificationId, builder.build())
                        }
                    }

                    6 -> {
                        with(notificationHelper) {
                            val objectData = JsonUtils.wrap(data["data"])
                            // Opens the same article screen as type 1, but without the board list
                            // between it and Main.
                            val articleId = objectData.optLong("articleid")
                            val commentId = objectData.optLong("commentid")
                            val contentType =
                                if (objectData.isNull("contentType")) "" else objectData.optString("contentType")
                            val pendingIntent = TaskStackBuilder.create(context)
                                .addNextIntent(MainActivity.createIntent(context))
                                .addNextIntent(
                                    prepareIntent(
                                        ArticleDetailActivity.createIntent(context, articleId, commentId).putExtra("content_type", contentType)
                                    )
                                )
                                .getPendingIntent(
                                    System.currentTimeMillis().toInt(),
                                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            // Same scheme as type 1 with 6 in the last two digits. articleId 42
                            // gives 4206.
                            val notificationId = (articleId % 10000000 * 100 + 6).toInt()
                            val channel = notificationChannel
                            if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notificationManager.createNotificationChannel(channel)
                            }
                            val builder = createBuilder(title, body, false)
                            builder.setContentIntent(pendingIntent)
                            builder.color = notificationColor
                            notificationManager.notify(notificationId, builder.build())
                        }
                    }

                    7 -> {
                        with(notificationHelper) {
                            val objectData = JsonUtils.wrap(data["data"])
                            // The url from the payload goes straight to the web view screen as the
                            // "url" extra.
                            val url = objectData.optString("url")
                            val contentType =
                                if (objectData.isNull("contentType")) "" else objectData.optString("contentType")
                            val intent = Intent(context, CommonWebViewActivity::class.java)
                                .putExtra("url", url)
                                .putExtra("content_type", contentType)
                            // This uses PendingIntent.getActivity without a TaskStackBuilder, so
                            // no Main intent is placed behind the web view here.
                            val pendingIntent = PendingIntent.getActivity(
                                context,
                                System.currentTimeMillis().toInt(),
                                prepareIntent(intent),
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            )
                            val channel = notificationChannel
                            if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notificationManager.createNotificationChannel(channel)
                            }
                            val builder = createBuilder(title, body, false)
                            builder.setContentIntent(pendingIntent)
                            builder.color = notificationColor
                            // With fixed id 7, only the latest web link push stays in the shade.
                            notificationManager.notify(7, builder.build())
                        }
                    }

                    8 -> {
                        with(notificationHelper) {
                            val objectData = JsonUtils.wrap(data["data"])
                            val contentType =
                                if (objectData.isNull("contentType")) "" else objectData.optString("contentType")
                            // The notification list opens on top of Main, which the stack below
                            // puts behind it.
                            val intent = Intent(context, NotificationListActivity::class.java)
                                .putExtra("content_type", contentType)
                            val pendingIntent = TaskStackBuilder.create(context)
                                .addNextIntent(MainActivity.createIntent(context))
                                .addNextIntent(prepareIntent(intent))
                                .getPendingIntent(
                                    System.currentTimeMillis().toInt(),
                                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                )
                            val channel = notificationChannel
                            if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notificationManager.createNotificationChannel(channel)
                            }
                            val builder = createBuilder(title, body, false)
                            builder.setContentIntent(pendingIntent)
                            builder.color = notificationColor
                            // With fixed id 8, only the latest push of this type is kept.
                            notificationManager.notify(8, builder.build())
                        }
                    }

                    9 -> {
                        with(notificationHelper) {
                            val objectData = JsonUtils.wrap(data["data"])
                            // Does the same check as type 3, but for chat rooms: only a ChatRoom
                            // entry gives an id to compare. The key read below is "roomId" in
                            // camel case, unlike the lowercase keys in the other branches.
                            val currentRoomId = when (val currentChatEntry = chatEntryManager.getCurrentChatEntry()) {
                                is ChatEntryManager.ChatEntry.ChatRoom -> currentChatEntry.roomId
                                else -> null
                            }

                            val roomId = objectData.optLong("roomId")
                            // No notification while the user is already in this chat room
                            if (currentRoomId == null || roomId != currentRoomId) {
                                val contentType =
                                    if (objectData.isNull("contentType")) "" else objectData.optString("contentType")
                                // Main, on the chat tab, sits under the room in the back stack, so
                                // Back from the room lands on that tab.
                                val mainIntent = MainActivity.createIntent(
                                    context,
                                    MainTabNavigator.Chat(ChatTabNavigator.GroupChat(null, null))
                                )
                                val intent = Intent(context, ChatRoomActivity::class.java)
                                // ChatRoomActivity receives the room id under the "extraRoomId"
                                // key, unlike the factory methods used for the other screens.
                                intent.putExtra("extraRoomId", roomId)
                                intent.putExtra("content_type", contentType)
                                val pendingIntent = TaskStackBuilder.create(context)
                                    .addNextIntent(mainIntent)
                                    .addNextIntent(prepareIntent(intent))
                                    .getPendingIntent(
                                        System.currentTimeMillis().toInt(),
                                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                    )
                                // roomId 12345678 gives 2345678 * 100 + 9 = 234567809, so there is
                                // one notification per room and a new message replaces that room's
                                // last one.
                                val notificationId = (roomId % 10000000 * 100 + 9).toInt()
                                val channel = notificationChannel
                                if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    notificationManager.createNotificationChannel(channel)
                                }
                                val builder = createBuilder(title, body, false)
                                builder.setContentIntent(pendingIntent)
                                builder.color = notificationColor
                                notificationManager.notify(notificationId, builder.build())
                            }
                        }
                    }
                }
            }
        }
    }
}

// The helper's members under the names this service uses.
private val NotificationHelper.notificationChannel: NotificationChannel? get() = channel
/**
 * Calls buildNotification with an empty title and body only to read the color of the builder it
 * returns. This way each branch sets the same color the helper's builder carries.
 */
private val NotificationHelper.notificationColor: Int get() = buildNotification("", "", false).color
/**
 * Forwards its arguments unchanged to buildNotification.
 */
private fun NotificationHelper.createBuilder(title: String, body: String, useAppNameForEmptyTitle: Boolean): NotificationCompat.Builder =
    buildNotification(title, body, useAppNameForEmptyTitle)
/**
 * Returns toAppIntent's result when it is not null and otherwise the intent as given, so callers
 * always get a non-null Intent.
 */
private fun NotificationHelper.prepareIntent(intent: Intent): Intent = toAppIntent(intent) ?: intent
