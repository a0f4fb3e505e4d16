package com.zalrivia.everytime.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import app.res2.R
import com.norteto.data.auth.AuthRepository
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.repository.TodoRepository
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject
import kotlinx.coroutines.launch
import auth.LogoutEvent
import event.TodoCheckedEvent

class TodoUpdateService : Hilt_TodoUpdateService() {

    @Inject
    lateinit var todoRepository: TodoRepository

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var authRepository: AuthRepository

    private suspend fun update() {
        val response = todoRepository.getTodoItem()
        response.handle(
            onSuccess = {
                bus.post(TodoCheckedEvent())
                stopSelf()
            },
            onError = {
                stopSelf()
            }
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Registration lets onLogoutEvent receive LogoutEvent. The matching unregister in
        // onDestroy stops the bus from holding this service after it is destroyed.
        bus.register(this)
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onLogoutEvent(event: LogoutEvent) {
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (authRepository.isAuthorized()) {
            // A null intent or a missing extra falls back to NO_ID, which later selects the
            // refresh-only path.
            val todoId = intent?.getIntExtra("todoId", TodoUpdateService.NO_ID) ?: TodoUpdateService.NO_ID
            val hasWidgetInstances = intent?.getBooleanExtra("todoWidget", false) ?: false
            // The channel is created before the notification is built, because the builder refers
            // to the same channel id.
            if (hasWidgetInstances) {
                // Create a NotificationChannel object
                val name = getString(R.string.notification)
                val mChannel = NotificationChannel("everytime_channel_id", name, NotificationManager.IMPORTANCE_LOW)
                // Register the channel with the system
                val notificationManager =
                    (this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                notificationManager.createNotificationChannel(mChannel)

                val notification = NotificationCompat.Builder(this, "everytime_channel_id")
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.icn_noti_white)
                    .setContentTitle(getString(R.string.msg_updated))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build()
                // The notification id is fixed at 1, so repeated widget starts update one
                // foreground notification rather than adding new ones.
                startForeground(1, notification)
            }
            lifecycleScope.launch {
                if (todoId <= TodoUpdateService.NO_ID) {
                    update()
                } else {
                    // The refresh runs only after a successful toggle. A failed toggle stops the
                    // service without refreshing.
                    todoRepository.toggleItemCloseStatus(todoId.toLong()).handle(
                        onSuccess = {
                            update()
                        },
                        onError = {
                            stopSelf()
                        }
                    )
                }
            }
        } else {
            bus.post(LogoutEvent())
            stopSelf()
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it, so
        // interrupted work is not retried.
        return START_NOT_STICKY
    }

    companion object {
        const val NO_ID: Int = 0

        /**
         * The started intent carries no extras, so this entry point always takes the refresh-only
         * path without going to the foreground.
         */
        fun start(context: Context) = TodoServiceStarter.start(context)
    }

    object TodoServiceStarter {
        fun start(context: Context) {
            context.startService(Intent(context, TodoUpdateService::class.java))
        }
    }
}
