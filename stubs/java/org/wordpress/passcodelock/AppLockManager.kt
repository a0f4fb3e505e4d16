// Stand-in for org.wordpress.passcodelock (WordPress passcode lock library, not served): the lock
// itself. The passcode is kept, hashed, in the default shared preferences under the key the app's
// activity tracker reads; after the app has been away longer than the timeout, the next screen
// that comes up is covered by PasscodeUnlockActivity.
package org.wordpress.passcodelock

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.SystemClock
import android.preference.PreferenceManager
import java.security.MessageDigest

object AppLockManager {
    const val PASSWORD_KEY = "passcode_lock_prefs_password_key"
    private const val SALT = "passcodelock"

    /** Milliseconds the app may stay away before the passcode is asked again. */
    @JvmStatic
    var timeoutMillis: Long = 2_000L

    /** Screens that are never covered (e.g. the splash, which asks by itself). */
    @JvmStatic
    val exemptClassNames = mutableSetOf<String>()

    private var application: Application? = null
    private var lostFocusAt: Long? = null

    private fun preferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext)

    private fun hash(passcode: String): String =
        MessageDigest.getInstance("SHA-256").digest((SALT + passcode).toByteArray())
            .joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun isPasswordLocked(context: Context): Boolean = preferences(context).contains(PASSWORD_KEY)

    /** Stores [passcode] (null or empty turns the lock off) and starts or stops watching the app. */
    @JvmStatic
    fun setPassword(context: Context, passcode: String?) {
        val editor = preferences(context).edit()
        if (passcode.isNullOrEmpty()) {
            editor.remove(PASSWORD_KEY)
        } else {
            editor.putString(PASSWORD_KEY, hash(passcode))
        }
        editor.commit()
        if (passcode.isNullOrEmpty()) {
            disable()
        } else {
            enable(context)
        }
    }

    @JvmStatic
    fun verifyPassword(context: Context, passcode: String): Boolean {
        val stored = preferences(context).getString(PASSWORD_KEY, null) ?: return false
        return stored == hash(passcode)
    }

    /** Watches the app's screens (once per process) while a passcode is stored. */
    @JvmStatic
    fun enable(context: Context) {
        if (application != null) return
        val app = context.applicationContext as? Application ?: return
        application = app
        app.registerActivityLifecycleCallbacks(callbacks)
    }

    @JvmStatic
    fun disable() {
        application?.unregisterActivityLifecycleCallbacks(callbacks)
        application = null
        lostFocusAt = null
    }

    /** Called when the right passcode was entered. */
    @JvmStatic
    fun onUnlocked() {
        lostFocusAt = null
    }

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            if (activity !is PasscodeUnlockActivity) lostFocusAt = SystemClock.elapsedRealtime()
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity is PasscodeUnlockActivity || activity.javaClass.name in exemptClassNames) return
            val since = lostFocusAt ?: return
            if (!isPasswordLocked(activity)) return
            if (SystemClock.elapsedRealtime() - since > timeoutMillis) {
                activity.startActivity(
                    Intent(activity, PasscodeUnlockActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                )
            }
            lostFocusAt = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
