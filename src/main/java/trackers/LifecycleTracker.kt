/*
 * Every lifecycle callback here is empty, so the class's only behavior is isEnabled, which looks
 * at the injected preferences.
 */
package trackers

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle

/**
 * The activity tracker registered by GlobalApp. The lock is enabled once a passcode is stored in
 * the default preferences.
 */
class LifecycleTracker : ActivityTracker(), Application.ActivityLifecycleCallbacks {
    var mode: Int = 0

    lateinit var application: Application

    /**
     * Must be assigned before isEnabled runs, or lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: SharedPreferences

    override fun isEnabled(): Boolean = preferences.contains(PASSWORD_KEY)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /**
         * isEnabled checks only that this key exists, whatever value is stored under it.
         */
        const val PASSWORD_KEY = "passcode_lock_prefs_password_key"
    }
}
