/*
 * Runs FCM registration on the activity's lifecycle. On create, it checks Google Play Services,
 * then suspends until the Firebase token task completes. The listener sends a new or changed token
 * to the backend and resumes with the token. It resumes with null on task failure, when
 * helper.activity is missing, or when the stored app version differs. A null or empty result
 * starts a second token request handled by RetryRegistrationListener.
 */
package com.norteto.v2.fcm

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/** 액티비티 생애주기에 맞춰 FCM 등록을 수행하는 옵저버. */
class RegisterLifecycleObserver(
    private val helper: FcmRegisterHelper,
    private val activity: AppCompatActivity
) : DefaultLifecycleObserver {

    /**
     * Unregisters from the activity's lifecycle so the observer is not kept after destruction.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        activity.lifecycle.removeObserver(this)
    }

    /** Google Play Services 사용 가능 여부 확인. */
    override fun onResume(owner: LifecycleOwner) {
        try {
            GoogleApiAvailability
                .getInstance()
                .isGooglePlayServicesAvailable(helper.context)
        } catch (e: RuntimeException) {
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // Any result other than SUCCESS, or a RuntimeException thrown by the check, counts as
        // unavailable and skips registration entirely.
        val googlePlayServicesAvailable = try {
            GoogleApiAvailability
                .getInstance()
                .isGooglePlayServicesAvailable(helper.context)
                .let { it == ConnectionResult.SUCCESS }
        } catch (e: RuntimeException) {
            false
        }

        if (googlePlayServicesAvailable) {
            activity.lifecycleScope.launch {
                val registrationId = suspendCancellableCoroutine<String?> { continuation ->
                    val currentId = helper.appConfig.preferences.getString("registration_id")

                    FirebaseApp.getInstance().let {
                        synchronized(FirebaseMessaging::class.java) {
                            FirebaseMessaging.getInstance(it)
                        }
                    }.token.addOnCompleteListener { task ->
                        if (!task.isSuccessful)
                            continuation.resume(null)
                        else {
                            // If helper.activity is null, the safe call yields null and the elvis
                            // branch resumes with null, so the suspended coroutine is always
                            // resumed.
                            helper.activity?.lifecycleScope?.launch {
                                val token = task.result
                                // Sends only a non-empty token that differs from the stored
                                // registration_id; for example, stored "abc" and token "abc" skip
                                // the send.
                                if (!token.isNullOrEmpty() && (currentId == null || currentId != token))
                                    helper.sendRegistrationIdToBackend(token, helper.userRepository)
                                // 등록된 앱 버전이 현재 버전과 다르면 다시 등록하도록 null 전달
                                if (helper.appConfig.preferences.getInt("registered_app_version") != helper.appConfig.appVersion())
                                    continuation.resume(null)
                                else continuation.resume(token)
                            } ?: continuation.resume(null)
                        }
                    }
                }

                // Null covers task failure, missing activity scope or version mismatch; an empty
                // token is also retried.
                if (registrationId.isNullOrEmpty())
                    FirebaseMessaging.getInstance()
                        .token
                        .addOnCompleteListener(RetryRegistrationListener(helper))
            }
        }
    }
}
