/*
 * Fetches subject details once per start and then stops itself. It listens on the injected
 * EventBus between onCreate and onDestroy, so a LogoutEvent stops it early.
 */
package com.zalrivia.everytime.service

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.app.Service
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import auth.LogoutEvent
import com.norteto.data.auth.AuthRepository
import com.norteto.data.core.handle
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.repository.TimetableRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import event.SubjectDetailsUpdatedEvent

@AndroidEntryPoint
class SubjectDetailsUpdateService : Hilt_SubjectDetailsUpdateService() {
    @Inject
    lateinit var timetableRepository: TimetableRepository

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var appInfo: EverytimeAppInfo

    override fun onCreate() {
        super.onCreate()
        // Registration happens before onStartCommand can post a logout, so this service also
        // receives its own LogoutEvent.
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
          lifecycleScope.launch {
              // The stored last-update string is passed to the fetch, and
              // SubjectDetailsUpdatedEvent is posted from the first callback given to handle;
              // stopSelf runs only after the fetch returns.
              appInfo.preferences.getString("subjectdetails_updated_at").also { lastDateString ->
                  timetableRepository.getSubjectDetails(lastDateString).handle({
                      bus.post(SubjectDetailsUpdatedEvent())
                  })
              }
              stopSelf()
          }
      } else {
          // An unauthorized start broadcasts LogoutEvent to every subscriber, including this
          // service.
          bus.post(LogoutEvent())
          stopSelf()
      }
      // With START_NOT_STICKY, the system does not restart the service after killing it.
      return Service.START_NOT_STICKY
    }

    companion object {
        const val NOT_SET = 0
    }
}
