package com.zalrivia.everytime.service

import K6.b_2
import K6.h_2
import android.content.Intent
import androidx.compose.foundation.text.l_2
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
import session.LogoutEvent

@AndroidEntryPoint
class TimetableUpdateService : Hilt_TimetableUpdateService() {
  @Inject
  lateinit var timetableRepository: TimetableRepository

  @Inject
  lateinit var bus: b_2

  @Inject
  lateinit var authRepository: AuthRepository

  override fun onCreate() {
    super.onCreate()
    bus.d(this)
  }

  override fun onDestroy() {
    bus.f(this)
    super.onDestroy()
  }

  @h_2
  fun onLogoutEvent(event: LogoutEvent) {
    stopSelf()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    super.onStartCommand(intent, flags, startId)

    // Without authorization nothing is fetched, and the service stops at once.
    if (authRepository.isAuthorized()) {
      lifecycleScope.launch {
        update()
      }
    } else {
      bus.c(l_2(25))
      stopSelf()
    }
    // If the process is killed, the system does not recreate this service; only a new start
    // command runs another update.
    return START_NOT_STICKY
  }

  /**
   * Runs in lifecycleScope, so stopping the service, for example on logout, cancels a fetch still
   * in flight.
   */
  private suspend fun update() {
    val result = timetableRepository.getAllTimetable(false)
    // Only a successful fetch notifies the listeners; the service stops either way
    result.handle({
      bus.c(TodoUpdatedEvent())
      bus.c(TodoCheckedEvent())
      bus.c(TodoRefreshEvent())
    })

    stopSelf()
  }
}
