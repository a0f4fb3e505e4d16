package com.zalrivia.everytime.service

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.norteto.data.auth.AuthRepository
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.repository.TimetableRepository
import dagger.hilt.android.AndroidEntryPoint
import event.TodoCheckedEvent
import event.TodoRefreshEvent
import event.TodoUpdatedEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import auth.LogoutEvent

@AndroidEntryPoint
class TimetableUpdateService : Hilt_TimetableUpdateService() {
  @Inject
  lateinit var timetableRepository: TimetableRepository

  @Inject
  lateinit var eventBus: EventBus

  @Inject
  lateinit var authRepository: AuthRepository

  override fun onCreate() {
    super.onCreate()
    eventBus.register(this)
  }

  override fun onDestroy() {
    eventBus.unregister(this)
    super.onDestroy()
  }

  @Subscribe
  fun onLogoutEvent(event: LogoutEvent) {
    stopSelf()
  }

  /**
   * START_NOT_STICKY keeps the system from recreating the service after it is killed; each
   * authorized start launches its own update coroutine.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    super.onStartCommand(intent, flags, startId)

    if (authRepository.isAuthorized()) {
      lifecycleScope.launch {
        update()
      }
    } else {
      // Because this service is already registered, its own onLogoutEvent also receives this
      // event.
      eventBus.post(LogoutEvent())
      stopSelf()
    }
    return START_NOT_STICKY
  }

  private suspend fun update() {
    val result = timetableRepository.getAllTimetable(false)
    // Only a successful fetch notifies the listeners; the service stops either way
    result.handle({
      eventBus.post(TodoUpdatedEvent())
      eventBus.post(TodoCheckedEvent())
      eventBus.post(TodoRefreshEvent())
    })

    stopSelf()
  }
}
