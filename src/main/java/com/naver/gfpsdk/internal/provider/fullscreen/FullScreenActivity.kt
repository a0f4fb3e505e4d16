/*
 * Hosts a full-screen ad in its own activity and reports its lifecycle to listeners through
 * broadcasts sent only to one package. A caller builds the launch intent with createIntent, adds
 * the channel id and orientation extras, and starts it. onCreate reads those extras, switches the
 * window to immersive full screen, registers itself with FullScreenAd and announces it is ready to
 * show. Each later event (shown, hidden, configuration change, destroy) goes out through
 * broadcastEvent tagged with the channel id, so a receiver can match events to its own ad. Window
 * focus together with resume and pause decides when shown and hidden are sent.
 */
package com.naver.gfpsdk.internal.provider.fullscreen

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.app.AppCompatActivity
import app.errorlog.AdEnvironment
import com.naver.ads.NasLogger

class FullScreenActivity : AppCompatActivity() {
    /**
     * Starts true so the first onResume reports shown; onWindowFocusChanged broadcasts only when
     * this value actually flips.
     */
    private var windowFocused = true
    /**
     * Empty until onCreate reads the extra; every broadcast carries it so receivers can tell which
     * ad an event belongs to.
     */
    var receiveChannelId: String = ""
    var orientation: Int = UNSET_ORIENTATION

    private fun applyFullScreen() {
        // Without an orientation extra the screen is locked in whatever orientation it is in now.
        requestedOrientation = if (orientation != UNSET_ORIENTATION) {
            orientation
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
        supportActionBar?.hide()
        // On API 30 and later the insets controller hides the bars, lets them reappear briefly on
        // swipe, and the layout extends into the display cutout's short edges; older versions get
        // the same immersive effect from the deprecated system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            val insetsController = window.insetsController
            insetsController?.hide(WindowInsets.Type.systemBars())
            insetsController?.let {
                it.systemBarsBehavior = android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            window.attributes.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    // Back presses are ignored while the full screen ad is shown.
    override fun onBackPressed() {
        NasLogger.e(TAG, "activity onBackPressed")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Configuration is Parcelable, so it can be passed on as an intent extra.
        broadcastEvent(
            "com.naver.gfpsdk.nda.fullscreen.config_change",
            mapOf("gfp_new_config" to newConfig)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both extras must be read before applyFullScreen, which uses orientation, and before any
        // broadcast, which uses receiveChannelId.
        receiveChannelId = intent.getStringExtra(EXTRA_RECEIVE_CHANNEL_ID) ?: ""
        orientation = intent.getIntExtra(EXTRA_ORIENTATION, UNSET_ORIENTATION)

        applyFullScreen()
        FullScreenAd.setActivity(this)
        broadcastEvent("com.naver.gfpsdk.nda.fullscreen.ready_to_show")

        NasLogger.e(TAG, "activity onCreate receiveChannelId: $receiveChannelId")
    }

    override fun onDestroy() {
        broadcastEvent("com.naver.gfpsdk.nda.fullscreen.destroy")
        // Drops the orientation request made in applyFullScreen.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // A pause while the window still has focus sends nothing; hidden is sent here only after
        // focus has already been lost.
        if (!windowFocused) {
            broadcastEvent("com.naver.gfpsdk.nda.fullscreen.hidden")
        }
    }

    override fun onResume() {
        super.onResume()
        if (windowFocused) {
            broadcastEvent("com.naver.gfpsdk.nda.fullscreen.shown")
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Repeated reports of the same focus state are ignored, so shown and hidden fire once per
        // change.
        if (windowFocused == hasFocus) {
            return
        }
        windowFocused = hasFocus
        if (hasFocus) {
            broadcastEvent("com.naver.gfpsdk.nda.fullscreen.shown")
        } else {
            broadcastEvent("com.naver.gfpsdk.nda.fullscreen.hidden")
        }
    }

    /**
     * The intent is limited to AdEnvironment.config.packageName, so only that package receives it;
     * the channel id goes under GFP_FULL_SCREEN_AD_KEY and each entry of extra is added under its
     * own key.
     */
    private fun broadcastEvent(broadcastAction: String, extra: Map<String, Parcelable>? = null) {
        val intent = Intent(broadcastAction)
        intent.putExtra("GFP_FULL_SCREEN_AD_KEY", receiveChannelId)
        extra?.let { map ->
            map.forEach {
                intent.putExtra(it.key, it.value)
            }
        }
        intent.setPackage(AdEnvironment.config.packageName)
        NasLogger.e(TAG, "broadcastAction $broadcastAction id: $receiveChannelId")
        sendBroadcast(intent)
    }

    companion object {
        private const val TAG = "FullScreenActivity"
        /**
         * Int.MIN_VALUE is not one of the screen-orientation constants, so it marks that no
         * orientation was given.
         */
        const val UNSET_ORIENTATION = Int.MIN_VALUE
        const val EXTRA_RECEIVE_CHANNEL_ID = "gfp_receive_channel_id"
        const val EXTRA_ORIENTATION = "gfp_orientation"

        @JvmStatic
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, FullScreenActivity::class.java).apply {
                // Assigning replaces any other flags; the extras are left for the caller to add.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        fun startActivity(activity: Activity, intent: Intent) {
            activity.startActivity(intent)
        }
    }
}
