/*
 * Relays full-screen ad lifecycle broadcasts to a FullScreenListener. Each received intent must
 * carry an ad key extra equal to this receiver's channel id, or it is ignored. Matching intents
 * are mapped by action to one listener callback; config-change intents also pass a Configuration
 * read from an extra.
 */
package com.naver.gfpsdk.internal.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Parcelable
import com.naver.ads.NasLogger

class FullScreenBroadcastReceiver(
    private val adListener: FullScreenListener,
    private val receiveChannelId: String = ""
) : BroadcastReceiver() {

    /**
     * Holds the same five actions that onReceive dispatches, so the else branch runs only for an
     * action outside this set.
     */
    var intentFilter: IntentFilter =
        IntentFilter().apply {
            addAction(ACTION_READY_TO_SHOW)
            addAction(ACTION_CONFIG_CHANGE)
            addAction(ACTION_SHOWN)
            addAction(ACTION_HIDDEN)
            addAction(ACTION_DESTROY)
        }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || isTargetedAt(intent).not()) {
            return
        }
        when (intent.action) {
            ACTION_READY_TO_SHOW -> adListener.onAdReadyToStart()
            ACTION_CONFIG_CHANGE -> adListener.onConfigurationChanged(obtainConfigurationFromIntent(intent))
            ACTION_SHOWN -> adListener.onAdShown()
            ACTION_HIDDEN -> adListener.onAdHidden()
            ACTION_DESTROY -> adListener.onAdDestroyed()
            else -> NasLogger.debug(TAG, "No target action - ${intent.action}")
        }
    }

    /**
     * A missing extra gives null, which never equals the non-null channel id, so such intents are
     * dropped.
     */
    private fun isTargetedAt(intent: Intent) = receiveChannelId == intent.getStringExtra(ADS_KEY_EXTRA)

    @Suppress("DEPRECATION")
    private fun obtainConfigurationFromIntent(intent: Intent): Configuration? {
        // The typed lookup needs API 33. Older versions use the deprecated untyped form with a
        // safe cast, so a missing or wrongly typed extra yields null for the listener.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(NEW_CONFIG_EXTRA, Configuration::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(NEW_CONFIG_EXTRA) as? Configuration
        }
    }

    companion object {
        /**
         * Public so senders can set the key and configuration extras this receiver reads.
         */
        const val ADS_KEY_EXTRA = "GFP_FULL_SCREEN_AD_KEY"
        const val NEW_CONFIG_EXTRA = "gfp_new_config"
        private const val TAG = "FullScreenBroadcastReceiver"
        private const val ACTION_READY_TO_SHOW = "com.naver.gfpsdk.nda.fullscreen.ready_to_show"
        private const val ACTION_CONFIG_CHANGE = "com.naver.gfpsdk.nda.fullscreen.config_change"
        private const val ACTION_SHOWN = "com.naver.gfpsdk.nda.fullscreen.shown"
        private const val ACTION_HIDDEN = "com.naver.gfpsdk.nda.fullscreen.hidden"
        private const val ACTION_DESTROY = "com.naver.gfpsdk.nda.fullscreen.destroy"
    }
}
