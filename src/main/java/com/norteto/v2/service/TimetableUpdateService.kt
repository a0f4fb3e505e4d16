/*
 * Runs a one-shot reload of every timetable for the signed-in user. The service is on the event
 * bus between onCreate and onDestroy, so a LogoutEvent stops it even mid-fetch. onStartCommand
 * calls getAllTimetable(false), announces the result through handle's callback and then stops; a
 * signed-out user gets a W_2 event and an immediate stop.
 */
package com.norteto.v2.service

import android.content.Intent
import androidx.compose.animation.core.x_2
import bus.EventBus
import bus.Subscribe
import com.norteto.data.auth.AuthRepository
import com.norteto.shared.data.handle
import com.norteto.v2.data.repository.TimetableRepository
import com.google.android.gms.internal.measurement.W_2
import coroutines.CoroutineLauncher
import events.DataUpdated
import events.SubjectsUpdated
import events.TodoUpdated
import javax.inject.Inject
import session.LogoutEvent

class TimetableUpdateService : Hilt_TimetableUpdateService() {

    @Inject
    lateinit var timetableRepository: TimetableRepository

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var authRepository: AuthRepository

    override fun onCreate() {
        super.onCreate()
        bus.register(this)
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onLogoutEvent(@Suppress("UNUSED_PARAMETER") logoutEvent: LogoutEvent) {
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (authRepository.isAuthorized) {
            // Reloads all timetables, then stops the service
            CoroutineLauncher.launch(x_2.t(this)) {
                val result =
                    timetableRepository.getAllTimetable(false)
                // Three events go out so that subject, to-do and general data listeners all
                // refresh; stopSelf follows whatever handle does with the result.
                handle(result, {
                    bus.post(SubjectsUpdated())
                    bus.post(TodoUpdated())
                    bus.post(DataUpdated())
                })
                stopSelf()
            }
        } else {
            bus.post(W_2())
            stopSelf()
        }
        // START_NOT_STICKY means a killed service is not restarted, so a lost reload waits for the
        // next start.
        return START_NOT_STICKY
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
