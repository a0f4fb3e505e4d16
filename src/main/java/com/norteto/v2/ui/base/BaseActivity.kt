/*
 * Serves as the base for activities. onCreate installs the splash screen, registers with the event
 * bus and, on Android Q and later, applies the stored dark-mode choice; onDestroy unregisters and
 * drops the cached toolbar. Each resume logs a screen-view event and a Crashlytics breadcrumb.
 * Back presses go to fragments before the default handling, and the toolbar is looked up and made
 * the support action bar the first time it is read.
 */
package com.norteto.v2.ui.base

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import backpress.BackPressHandler
import bus.EventBus
import com.norteto.v2.R
import com.norteto.v2.app.EverytimeAppInfo
import com.norteto.v2.ui.AnalyticsScreen
import com.norteto.v2.ui.AnalyticsScreen.ChatRoomSettingScreen
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

abstract class BaseActivity : AppCompatActivity() {

    /**
     * bus and appInfo must be assigned before onCreate reaches them, or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var bus: EventBus
    lateinit var appInfo: EverytimeAppInfo
    lateinit var firebaseAnalytics: FirebaseAnalytics
    val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
    abstract val screen: AnalyticsScreen

    companion object {
        /**
         * The default dark-mode index, which selects MODE_NIGHT_FOLLOW_SYSTEM.
         */
        private const val NONE = 0
    }

    override fun onBackPressed() {
        var isFragHandledBackPressed = false
        // The loop stops at the first BackPressHandler that consumes the press; super runs only
        // if none returned true.
        for (it in supportFragmentManager.fragments) {
            if (it is BackPressHandler && it.onBackPressed()) {
                isFragHandledBackPressed = true
                break
            }
        }
        if (!isFragHandledBackPressed) super.onBackPressed()
    }

    var toolbar: Toolbar? = null
        get() {
            if (field == null) {
                // The layout must hold a Toolbar with this id by the first read, because a missing
                // view or a view of another type makes the cast throw.
                field = findViewById<View>(R.id.toolbar) as Toolbar
                setSupportActionBar(field)
            }
            return field
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, as the splash screen library expects.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        bus.register(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The stored value indexes darkModeMenu, where 0 follows the system, 1 is light and 2
            // is dark. Any other value throws ArrayIndexOutOfBoundsException.
            val darkModeOption = appInfo.preferences.getInt(
                "darkmode",
                NONE
            )
            val darkModeMenu = intArrayOf(
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
                AppCompatDelegate.MODE_NIGHT_NO,
                AppCompatDelegate.MODE_NIGHT_YES
            )
            AppCompatDelegate.setDefaultNightMode(darkModeMenu[darkModeOption])
        }
    }

    override fun onDestroy() {
        bus.unregister(this)
        toolbar = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // ChatRoomSettingScreen gets a screen-view event with no parameters and no breadcrumb.
        // Other screens send their names joined by " - ", so names A and B become "A - B".
        with(firebaseAnalytics) {
            logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                if (screen != ChatRoomSettingScreen) bundleOf(
                    FirebaseAnalytics.Param.SCREEN_NAME to screen.screenNames().joinToString(" - ")
                ) else null
            )
        }
        if (screen != ChatRoomSettingScreen) {
            crashlytics.log(javaClass.simpleName)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes a fixed entry so the saved Bundle always has at least one key.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE")
        super.onSaveInstanceState(outState)
    }

    fun setupNavigation() {
        // The toolbar's back arrow goes through onBackPressed, so fragment handlers get the press
        // first.
        setNavigation(View.OnClickListener { onBackPressed() })
    }

    open fun setNavigation(listener: View.OnClickListener) {
        toolbar?.apply {
            setNavigationIcon(R.drawable.ic_back_24dp)
            setNavigationOnClickListener(listener)
        }
    }
}
