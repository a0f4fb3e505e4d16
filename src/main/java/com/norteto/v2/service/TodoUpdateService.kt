package com.norteto.v2.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.compose.animation.core.x_2
import bus.EventBus
import bus.Subscribe
import channel.ChannelFactory
import channel.ChannelInitializer
import com.norteto.R
import com.norteto.data.auth.AuthRepository
import com.norteto.shared.data.handle
import com.norteto.v2.data.repository.TodoRepository
import com.google.android.gms.internal.measurement.W_2
import coroutine.CoroutineLauncher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logout.LogoutEvent
import notification.NotificationBuilder
import todo.TodoUpdatedEvent

@AndroidEntryPoint
class TodoUpdateService : Hilt_TodoUpdateService() {

    companion object {
        const val DEFAULT_ID = 0
    }

    @Inject
    lateinit var todoRepository: TodoRepository

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var authRepository: AuthRepository

    override fun onCreate() {
        super.onCreate()
        // Paired with unregister in onDestroy, so the logout subscriber is live only while the
        // service exists.
        eventBus.register(this)
    }

    override fun onDestroy() {
        eventBus.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onLogoutEvent(event: LogoutEvent) {
        // Stops the service even if a toggle or refresh is still in flight.
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Checked before the extras are read, so an unauthorized start neither toggles nor
        // fetches, and START_NOT_STICKY keeps the system from recreating it.
        if (authRepository.isAuthorized.not()) {
            eventBus.post(W_2())
            stopSelf()
            return START_NOT_STICKY
        }

        // A null intent yields false and DEFAULT_ID here, which means a plain refresh without a
        // foreground notification.
        val widget = intent?.getBooleanExtra("todoWidget", false) ?: false
        val todoId = intent?.getIntExtra("todoId", DEFAULT_ID) ?: DEFAULT_ID

        // Started from the widget: run in the foreground while the update is in progress
        if (widget) {
            val name = getString(R.string.notification)
            val channelId = "everytime_channel_id"
            ChannelInitializer.initialize()
            val channel = ChannelFactory.create(name)
            val mManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mManager.createNotificationChannel(channel)
            val builder = NotificationBuilder(this@TodoUpdateService, channelId)
            builder.setOngoing(true)
            builder.notification.icon = R.drawable.icon_launcher
            builder.contentTitle = NotificationBuilder.limitCharSequenceLength(getString(R.string.update_todo_widget))
            builder.priority = 1
            val info = builder.build()
            // Only widget-initiated starts become foreground, and the ongoing notification lasts
            // until one of the stopSelf() calls ends the service.
            startForeground(1, info)
        }

        CoroutineLauncher.launch(x_2.t(this)) {
            if (todoId <= 0) {
                update()
            } else {
                todoRepository.toggleItemCloseStatus(todoId).handle(
                    success = {
                        update()
                    },
                    error = { error ->
                        stopSelf()
                    }
                )
            }
        }
        return START_NOT_STICKY
    }

    private suspend fun update() {
        todoRepository.getTodoItem().handle(
            success = { todo ->
                eventBus.post(TodoUpdatedEvent())
                stopSelf()
            },
            error = { error ->
                stopSelf()
            }
        )
    }

    object Starter {
        /**
         * Sends no extras, so the service takes the non-widget, refresh-only path.
         */
        fun start(context: Context) {
            val intent = Intent(context, TodoUpdateService::class.java)
            context.startService(intent)
        }
    }
}
