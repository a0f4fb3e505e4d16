/*
 * Shared activity base. It keeps the activity registered on the event bus from onCreate to
 * onDestroy, applies the stored dark mode choice, and sends screen views and opened push messages
 * to analytics. It also leaves Crashlytics breadcrumbs and wires the toolbar as the action bar on
 * first use. bus, appInfo, firebaseAnalyticsUtils and splashManager are lateinit, so they must be
 * assigned before onCreate, onResume or onBackPressed reads them, or those calls throw.
 */
package com.zalrivia.everytime.ui.base

import android.content.Intent
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.appcompat.widget.Toolbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalrivia.everytime.app.EverytimeAppInfo
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.util.AppEvent
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import app.event.EventBus
import app.res2.DrawableIds
import app.res2.ViewIds
import app.time.DefaultClock

abstract class BaseActivity : AppCompatActivity() {
    lateinit var bus: EventBus
    lateinit var appInfo: EverytimeAppInfo
    lateinit var firebaseAnalyticsUtils: EverytimeAnalyticsUtils
    lateinit var splashManager: DefaultClock
    var isDarkMode = false
    private var toolbar: Toolbar? = null
    protected val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    abstract val screen: NavItem

    /**
     * The extra is removed after logging, so the same Intent is not counted again if it comes
     * through here a second time.
     */
    private fun logContentType(intent: Intent) {
        intent.getStringExtra("content_type")?.run {
            firebaseAnalyticsUtils.logEvent(AppEvent.OpenPushMessageEvent.OPEN_PUSH_MESSAGE, EverytimeAnalyticsUtils.EverytimeFAParam.ContentType(this))
            intent.removeExtra("content_type")
        }
    }

    /**
     * Every attached BaseFragment gets its hook before the default back handling runs.
     */
    override fun onBackPressed() {
        supportFragmentManager.fragments
            .filterIsInstance<BaseFragment>()
            .forEach {
                it.onBackPressed()
            }
        super.onBackPressed()
        // Checked after the default back handling. When this activity was the task's root,
        // splashManager.isAnimationPlayed is reset to false.
        if (isTaskRoot) {
            splashManager.isAnimationPlayed = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bus.register(this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (SDK_INT >= Build.VERSION_CODES.Q) {
            // The stored "darkmode" value indexes the array: 0 follows the system, 1 is never
            // night and 2 is always night. Any other value throws an index error. Below Android Q
            // neither step runs and isDarkMode stays false.
            AppCompatDelegate.setDefaultNightMode(intArrayOf(MODE_NIGHT_FOLLOW_SYSTEM, MODE_NIGHT_NO, MODE_NIGHT_YES)[appInfo.preferences.getInt("darkmode", 0)])
            isDarkMode = (resources.configuration.uiMode and UI_MODE_NIGHT_MASK) == UI_MODE_NIGHT_YES
        }
        logContentType(intent)
    }

    override fun onDestroy() {
        bus.unregister(this)
        toolbar = null
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logContentType(intent)
    }

    override fun onResume() {
        super.onResume()
        // Activities whose screen is BlankRoute log nothing. Others send the screen title with a
        // null class name, whereas BaseFragment passes its class name.
        if (screen != NavItem.BlankRoute) {
            firebaseAnalyticsUtils.logUiScreenViewEvent(screen.title, null, isDarkMode)
            this::class.java.simpleName.run { crashlytics.log(this) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores a fixed marker entry in the saved state
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE")
        super.onSaveInstanceState(outState)
    }

    protected fun setupBackButton() {
        setBackButtonListener { finish() }
    }

    protected open fun setBackButtonListener(listener: View.OnClickListener) {
        getToolbar()?.setNavigationIcon(DrawableIds.icn_m_back_gray800)
        getToolbar()?.setNavigationOnClickListener(listener)
    }

    /**
     * The first call looks up toolbar_actionbar, which the layout must contain, and makes it the
     * support action bar. Later calls return the cached view until onDestroy clears it.
     */
    protected fun getToolbar(): Toolbar? {
        if (toolbar == null) {
            toolbar = findViewById<View>(ViewIds.toolbar_actionbar) as Toolbar
            setSupportActionBar(toolbar)
        }
        return toolbar
    }
}
