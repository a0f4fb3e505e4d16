/*
 * Refreshes the current user's data once per start command while the user is authorized. Logout
 * events arriving over the bus stop it early.
 */
package com.norteto.v2.service

import android.content.Intent
import androidx.compose.animation.core.x_2
import bus.EventBus
import bus.Subscribe
import com.norteto.data.auth.AuthRepository
import com.norteto.shared.data.handle
import com.norteto.v2.data.repository.UserRepository
import com.google.android.gms.internal.measurement.W_2
import coroutine.CoroutineLauncher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logout.LogoutEvent

@AndroidEntryPoint
class UserUpdateService : Hilt_UserUpdateService() {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var userRepository: UserRepository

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

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        if (authRepository.isAuthorized.not()) {
            eventBus.post(W_2())
            stopSelf()
            return START_NOT_STICKY
        }

        CoroutineLauncher.launch(x_2.t(this)) {
            // handle() is given no callbacks here, so success and failure both fall through to the
            // stop below.
            userRepository.updateUser().handle()
            // stopSelf(startId) stops only if no newer start command has arrived, so overlapping
            // starts keep the service alive until the latest one finishes.
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }
}
