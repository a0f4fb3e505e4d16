/*
 * Keeps the backend's copy of this device's Firebase messaging token current, driven by the
 * lifecycle of the host activity. register attaches an observer whose onCreate checks Play
 * services, then suspends in getRegistrationId until the token task completes. A changed token is
 * sent to the backend. When that call yields null or empty, a second token fetch is handed to
 * registerInBackground, which sends it again. The token stored in userRepository is shared state:
 * a successful send records the token, and a failed send clears it to an empty string.
 */
package com.zalrivia.everytime.fcm

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.norteto.data.core.handle
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.data.repository.UserRepository
import util.ContextHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class FcmRegisterHelper(
    private val context: Activity,
    private val appInfo: EverytimeAppInfo,
    private val userRepository: UserRepository) {

    /**
     * Null when no AppCompatActivity is found. Then register attaches nothing,
     * registerInBackground sends nothing, and getRegistrationId resumes with null.
     */
    private val activity: AppCompatActivity? = ContextHelper.findAppCompatActivity(context)

    /**
     * Observes the activity: on its onCreate the token is fetched and sent when none is stored.
     */
    fun register() {
        // The observer holds both the helper and the activity until it removes itself in
        // onDestroy.
        activity?.let { it.lifecycle.addObserver(RegisterLifecycleObserver(this, it)) }
    }

    /**
     * Sends the fetched token to the backend once the token task has succeeded.
     */
    fun registerInBackground(task: Task<String>){
        // A failed task is dropped without a retry.
        if (task.isSuccessful) {
            // Runs in the activity's lifecycleScope, so the send is cancelled if the activity is
            // destroyed first.
            activity?.lifecycleScope?.launch {
                sendRegistrationIdToBackend(task.result)
            }
        }
    }
    /**
     * Gets the current registration ID for application on FCM service.
     *
     *
     * A new token is sent to the backend before the result is returned.
     *
     * @return registration ID, or null if the token could not be fetched or
     * the stored app version differs from the current one.
     */
    suspend fun getRegistrationId(): String? = suspendCancellableCoroutine{ cancellablecontinuation ->
        val oldRegistrationId = userRepository.getFCMRegistrationId()
        val task = FirebaseMessaging.getInstance().token
        // The listener resumes the continuation, so this call returns only after the token task
        // completes.
        task.addOnCompleteListener(RegistrationIdListener(this, cancellablecontinuation, oldRegistrationId))
    }

    class RegistrationIdListener(private val helper: FcmRegisterHelper,
                                 private val continuation: Continuation<String?>,
                                 private val oldRegistrationId: String?
    ) : OnCompleteListener<String> {
        override fun onComplete(task: Task<String>) {
            if(task.isSuccessful){
                val activity = helper.activity ?: return continuation.resume(null)
                activity.lifecycleScope.launch {
                    val registrationId = task.result
                    if (!registrationId.isNullOrEmpty()) {
                        // For example, with a stored "abc" and a fetched "abc", nothing is sent. A
                        // stored null, or a stored "" left by a failed send, causes a send.
                        if (oldRegistrationId == null || oldRegistrationId != registrationId) {
                            helper.sendRegistrationIdToBackend(registrationId)
                        }
                    }
                    // The version check runs after any send. A mismatch therefore returns null,
                    // and onCreate then fetches and sends the token once more.
                    if (helper.userRepository.getFCMAppVersion() == helper.appInfo.versionCode) {
                        continuation.resume(registrationId)
                    }
                    else continuation.resume(null)
                }
            }
            else continuation.resume(null)
        }
    }

    private suspend fun sendRegistrationIdToBackend(registrationId: String?) {
        // A null token is sent as an empty string.
        val result = userRepository.registerRegistrationToken(registrationId.orEmpty())
        result.handle(
            {
                userRepository.setFCMRegistrationId(registrationId)
            },
            {
                // Clearing the stored token makes the next getRegistrationId see a mismatch, so
                // the token is sent again.
                userRepository.setFCMRegistrationId("")
            }
        )
    }

    class RegisterLifecycleObserver(private val helper: FcmRegisterHelper,
                                    private val activity: AppCompatActivity):  DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {

            try {
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(helper.context)
            }
            catch (err: RuntimeException){
            }
        }

        override fun onCreate(owner: LifecycleOwner) {
            // Only register when Play services report success (status 0)
            try{
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(helper.context) != ConnectionResult.SUCCESS) {
                    return
                }
            } catch(err: RuntimeException){
                // An exception from the availability check is treated like an unavailable service.
                return
            }
            activity.lifecycleScope.launch {
                var regId =
                        helper.getRegistrationId()
                    // Null results from a failed task, a missing activity or a version mismatch.
                    // An empty result comes from an empty token.
                    if (regId.isNullOrEmpty()) {
                        val task = FirebaseMessaging.getInstance().token
                        task.addOnCompleteListener(helper::registerInBackground)
                    }
            }
        }

        override fun onPause(owner: LifecycleOwner) {}

        override fun onDestroy(owner: LifecycleOwner) {
            // Detaches from the destroyed activity's lifecycle, so this observer gets no further
            // callbacks.
            activity.lifecycle.removeObserver(this)
        }

        override fun onStart(owner: LifecycleOwner) {

        }

        override fun onStop(owner: LifecycleOwner) {
        }
    }

}
