/*
 * Runs a one-shot background refresh of subject details for the signed-in user. onCreate registers
 * the service on the event bus and onDestroy unregisters it, so a LogoutEvent can stop the service
 * even while a fetch is running. onStartCommand passes the value stored under
 * "subjectdetails_updated_at" to getSubjectDetails, posts DataUpdated through handle's callback
 * and then stops; a signed-out user gets a W_2 event and an immediate stop.
 */
package com.norteto.v2.service

import android.content.Intent
import androidx.compose.animation.core.x_2
import bus.EventBus
import bus.Subscribe
import com.norteto.data.auth.AuthRepository
import com.norteto.shared.data.handle
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.data.repository.TimetableRepository
import com.google.android.gms.internal.measurement.W_2
import coroutines.CoroutineLauncher
import events.DataUpdated
import javax.inject.Inject
import session.LogoutEvent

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
            // Fetches subject details changed since the last update, then stops the service
            CoroutineLauncher.launch(x_2.t(this)) {
                val result =
                    timetableRepository.getSubjectDetails(appInfo.preferences.getString("subjectdetails_updated_at"))
                // stopSelf runs after handle returns, whatever handle does with the result.
                handle(result, {
                    bus.post(DataUpdated())
                })
                stopSelf()
            }
        } else {
            bus.post(W_2())
            stopSelf()
        }
        // START_NOT_STICKY keeps the system from restarting the service after it is killed, so an
        // interrupted refresh waits for the next explicit start.
        return START_NOT_STICKY
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
