package com.norteto.campuspick.ui

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.res.DrawableRes
import app.res.ViewIds
import app.text.Analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.event.EventBus
import javax.inject.Inject

/**
 * Base for campuspick activities: registers on the bus for its lifetime and logs the screen on
 * each resume.
 */
abstract class CPBaseActivity : AppCompatActivity() {
  /**
   * An event bus to deliver events.
   */
  @Inject
  lateinit var bus: EventBus

  @Inject
  lateinit var firebaseAnalytics: Analytics

  val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

  /**
   * Whether or not the activity is using dark mode.
   */
  var isNightMode = false

  /**
   * The analytics screen recorded when the activity resumes.
   */
  abstract val analyticsScreen: BoardMenu

  /**
   * The tool bar.
   */
  var toolbar: Toolbar? = null
  /**
   * Subclasses must call super so the bus registration runs; bus is lateinit and must already be
   * injected here.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Register the event bus.
    bus.register(this)

    // Checks whether or not the activity is using dark mode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // Below Q this block is skipped and isNightMode stays false.
      val currentNightMode: Int = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
      // Initialize isNightMode.
      isNightMode = when (currentNightMode) {
        Configuration.UI_MODE_NIGHT_NO -> false
        Configuration.UI_MODE_NIGHT_YES -> true
        else -> false
      }
    }
  }

  override fun onDestroy() {
    // Pairs with the registration in onCreate.
    bus.unregister(this)
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    // Record the activity.
    if (analyticsScreen != BoardMenu.RootMenuItem) {
      // Labels are joined, so ["A", "B"] is logged as "A - B"; NoScreen is never logged.
      firebaseAnalytics.logScreen(analyticsScreen.labels.joinToString(" - "), null, isNightMode)
      crashlytics.log(javaClass.simpleName)
    }
  }

  override fun onBackPressed() {
    for (fragment in supportFragmentManager.fragments) {
      if (fragment is CPBaseFragment) {
      }
    }
    super.onBackPressed()
  }

  override fun setContentView(view: View?) {
    super.setContentView(view)
    val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
    if (toolbar != null) {
      // Make the toolbar as the action bar.
      setSupportActionBar(toolbar)
    }
    // Set even when null, so a layout without a toolbar clears the field.
    this.toolbar = toolbar
  }

  companion object {
    /**
     * The navigation button finishes the activity; call only after setContentView.
     */
    fun setupNavigation(activity: CPBaseActivity) {
      val homeNavigation = View.OnClickListener {
        activity.finish()
      }

      activity.toolbar?.setNavigationIcon(DrawableRes.ic_arrow_back_white_24dp)

      activity.toolbar?.setNavigationOnClickListener(homeNavigation)
    }
  }
}
