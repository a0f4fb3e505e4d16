/*
 * Updates the user through UserRepository as a started service, in a coroutine tied to the service
 * lifecycle, and stops itself from the onFinished callback.
 */
package com.zalrivia.everytime.service

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.norteto.data.core.handle
import com.zalrivia.everytime.data.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class UserUpdateService : Hilt_UserUpdateService() {

    @Inject
    lateinit var userRepository: UserRepository

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        lifecycleScope.launch {
            val response = userRepository.updateUser()
            response.handle(
                onFinished = {
                    stopSelf()
                }
            )
        }
        // START_NOT_STICKY means a killed service is not restarted, so an interrupted user update
        // is not retried.
        return START_NOT_STICKY
    }

    companion object {
        const val NO_ID: Int = 0
    }
}
