/*
 * Shared fragment base mirroring BaseActivity. Bus registration follows the view lifecycle, screen
 * views are logged on resume, and the home menu item finishes the host activity. bus and
 * firebaseAnalyticsUtils are lateinit and must be set before onViewCreated and onResume use them.
 */
package com.zalrivia.everytime.ui.base

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zalrivia.everytime.ui.NavItem
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import app.event.EventBus
import app.res2.ViewIds

abstract class BaseFragment : Fragment() {
    lateinit var bus: EventBus
    lateinit var firebaseAnalyticsUtils: EverytimeAnalyticsUtils
    protected val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Defaults to BlankRoute, which turns off screen logging unless a subclass overrides it.
     */
    open val screen: NavItem = NavItem.BlankRoute

    /**
     * Returns false when the host is not a BaseActivity or the fragment is detached.
     */
    protected val isDarkMode: Boolean
        get() = (activity as? BaseActivity)?.isDarkMode ?: false

    override fun onDestroyView() {
        bus.unregister(this)
        super.onDestroyView()
    }

    /**
     * Marked final so every subclass keeps the home-button behaviour. Other items fall through to
     * Fragment.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val currentActivity: Activity? = activity
        if (currentActivity != null && item.itemId == ViewIds.home) {
            currentActivity.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        if (screen != NavItem.BlankRoute) {
            firebaseAnalyticsUtils.logUiScreenViewEvent(screen.title, this::class.java.simpleName, isDarkMode)
            this::class.java.simpleName.run { crashlytics.log(this) }
        }
    }

    /**
     * Paired with onDestroyView, so each recreated view registers again after the previous
     * unregister.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bus.register(this)
    }

    /**
     * Called by BaseActivity.onBackPressed before the activity's own handling. It does nothing by
     * default.
     */
    open fun onBackPressed() {

    }
}
