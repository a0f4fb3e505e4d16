package com.norteto.campuspick.ui

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.text.Analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.event.EventBus
import javax.inject.Inject

/**
 * Bus registration follows the view lifecycle, from onViewCreated to onDestroyView.
 */
open class CPBaseFragment : Fragment() {
  /**
   * An event bus to deliver events.
   */
  @Inject
  lateinit var bus: EventBus

  @Inject
  lateinit var firebaseAnalyticsUtils: Analytics

  val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

  /**
   * Whether or not the activity is using dark mode.
   */
  var isNightMode: Boolean = false

  /**
   * Subclasses overriding this must call super, or the bus is never registered.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Register the event bus.
    bus.register(this)

    // Checks whether or not the activity is using dark mode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // Below Q isNightMode stays false.
      val currentNightMode: Int = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
      // Initialize isNightMode.
      isNightMode = when (currentNightMode) {
        Configuration.UI_MODE_NIGHT_NO -> false
        Configuration.UI_MODE_NIGHT_YES -> true
        else -> false
      }
    }
  }

  /**
   * Final so subclasses cannot skip the unregister that pairs with onViewCreated.
   */
  final override fun onDestroyView() {
    super.onDestroyView()
    bus.unregister(this)
  }

  override fun onResume() {
    super.onResume()
    // Record the fragment's screen.
    if (screen != BoardMenu.RootMenuItem) {
      // Unlike the activity, the class name is passed as the second argument.
      firebaseAnalyticsUtils.logScreen(screen.labels.joinToString(" - "), javaClass.simpleName, isNightMode)
      crashlytics.log(javaClass.simpleName)
    }
  }

  /**
   * The analytics screen recorded when the fragment resumes.
   */
  open val screen: BoardMenu = BoardMenu.RootMenuItem
}
