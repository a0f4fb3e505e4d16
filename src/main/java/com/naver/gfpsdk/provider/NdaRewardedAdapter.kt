/*
 * Adapts a full-screen NDA video ad to the SDK's rewarded ad flow. doRequestAd loads the ad and
 * sets this adapter as its error and event listener. It also builds a broadcast receiver tied to a
 * per-load channel id. showAd registers that receiver on the caller's activity and starts
 * FullScreenActivity with the same id, so broadcasts from that screen start, pause, resume and
 * dismiss the ad. Provider events are mapped to the base-class callbacks. Closing, an ad error and
 * destroy all run releaseActivity to tear down the ad, receiver and activity references.
 */
package com.naver.gfpsdk.provider

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import com.naver.ads.NasLogger
import com.naver.gfpsdk.AdParam
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.Ad
import com.naver.gfpsdk.internal.AdProductType
import com.naver.gfpsdk.internal.CreativeType2
import com.naver.gfpsdk.internal.RenderType
import com.naver.gfpsdk.internal.TrackingDispatcher
import com.naver.gfpsdk.internal.provider.ErrorListener
import com.naver.gfpsdk.internal.provider.FullScreenBroadcastReceiver
import com.naver.gfpsdk.internal.provider.FullScreenListener
import com.naver.gfpsdk.internal.provider.ProviderEvent
import com.naver.gfpsdk.internal.provider.ProviderEvent.ProviderEventType
import com.naver.gfpsdk.internal.provider.fullscreen.FullScreenActivity
import com.naver.gfpsdk.internal.provider.fullscreen.FullScreenAd
import common.getOrientation
import deferred.addOnCompleteListener
import validation.asNotNull
import ads2.RewardItem
import java.lang.ref.WeakReference

@Provider(
    creativeType = [CreativeType2.VIDEO], productType = AdProductType.REWARDED,
    renderType = [RenderType.NDA_VIDEO]
)
class NdaRewardedAdapter(
    context: Context,
    adParam: AdParam,
    ad: Ad,
    eventReporter: TrackingDispatcher,
    extraParameter: Bundle
) : GfpRewardedAdAdapter(context, adParam, ad, eventReporter, extraParameter), ProviderEvent.Listener,
    ErrorListener {
    /**
     * Set only after a successful load, and isLoaded depends on it being non-null.
     */
    internal var fullScreenAd: FullScreenAd? = null
    /**
     * Holds the activity the receiver was registered on, so releaseActivity unregisters it from
     * that same activity.
     */
    internal var activityRef: WeakReference<Activity>? = null
    internal var receiver: FullScreenBroadcastReceiver? = null
    /**
     * Stays empty until a load succeeds; showAd sends it to the full-screen activity as an extra.
     */
    internal var receiveChannelId = ""

    override fun destroy() {
        super.destroy()
        releaseActivity()
    }

    override fun doRequestAd() {
        // Bundle.getInt gives 0 when the key is absent.
        val videoAdchoice = extraParameters.getInt("video_adchoice")
        FullScreenAd.loadAd(adInfo, videoAdchoice)
            .addOnCompleteListener { task ->
                runCatching {
                    // A null result is turned into a failure and reported below as a parameter
                    // error.
                    task.result.asNotNull()
                }.onSuccess { nativeFullScreenAd ->
                    fullScreenAd = nativeFullScreenAd.apply {
                        setAdErrorListener(this@NdaRewardedAdapter)
                        setAdEventListener(this@NdaRewardedAdapter)
                    }
                    // Unique per load, for example "1000_42", so the receiver reacts only to
                    // broadcasts from the screen this load opens.
                    receiveChannelId = "${System.currentTimeMillis()}_${nativeFullScreenAd.hashCode()}"
                    val fullScreenListener = object : FullScreenListener {
                        override fun onAdDestroyed() {
                            NasLogger.i(TAG, "onAdDestroyed")
                            fullScreenAd?.dismissAd()
                        }

                        override fun onAdHidden() {
                            NasLogger.i(TAG, "onAdHidden")
                            fullScreenAd?.pauseAd()
                        }

                        override fun onAdReadyToStart() {
                            NasLogger.i(TAG, "onAdReadyToStart")
                            // The ad is shown only when a click handler is set; otherwise it stays
                            // unshown.
                            clickHandler?.let { fullScreenAd?.showAd(it) }
                        }

                        override fun onAdShown() {
                            NasLogger.i(TAG, "onAdShown")
                            fullScreenAd?.resumeAd()
                        }

                        override fun onConfigurationChanged(newConfig: Configuration?) {
                            NasLogger.i(TAG, "onConfigurationChanged")
                            newConfig?.let { config ->
                                fullScreenAd?.onConfigurationChanged(config)
                            }
                        }
                    }
                    receiver = FullScreenBroadcastReceiver(fullScreenListener, receiveChannelId)
                    // Called only after the listeners and receiver exist, so a later showAd has a
                    // receiver to register.
                    adLoaded()
                }.onFailure { error ->
                    adError(
                        GfpError(
                            "GFP_FAILED_TO_RESOLVE",
                            GfpErrorType.LOAD_PARAM_ERROR,
                            error.message
                                ?: GfpErrorType.LOAD_PARAM_ERROR.defaultErrorMessage,
                            EventTrackingStatType.ERROR
                        )
                    )
                }
            }

        // Reported without waiting for the load result above.
        adRequested()
    }

    override val isAdInvalidated: Boolean get() {
        // The getter below never returns null, so the !! holds. A non-positive delay means the ad
        // never reports itself invalid.
        return if (expirationDelay!! > 0) {
            this.expired.get()
        } else false
    }

    override fun isLoaded(): Boolean {
        return fullScreenAd != null
    }

    override fun onAdError(error: GfpError) {
        NasLogger.w(
            TAG,
            "onAdError errorCode: %d, errorSubCode: %s, errorMessage: %s",
            error.errorType.errorCode,
            error.errorSubCode,
            error.errorMessage
        )
        adError(error)
        releaseActivity()
    }

    override fun onAdEvent(adEvent: ProviderEvent) {
        when (adEvent.type) {
            ProviderEventType.AD_CLICKED -> adClicked()
            ProviderEventType.FULL_SCREEN_AD_IMPRESSION -> adViewableImpression()
            ProviderEventType.FULL_SCREEN_AD_START -> adStarted()
            // Completion always grants the default RewardItem.
            ProviderEventType.FULL_SCREEN_AD_COMPLETE -> adCompleted(DEF_REWARD)
            ProviderEventType.FULL_SCREEN_AD_CLOSED -> {
                // elapsed_time arrives as a String and is parsed to Long; when it is absent,
                // adClosed receives null.
                val elapsedTime =
                    adEvent.eventData["elapsed_time"] as String?
                adClosed(elapsedTime?.toLong())
                releaseActivity()
            }
            else -> NasLogger.d(TAG, "Do not handle event: ${adEvent.type.name}")
        }
    }

    internal fun releaseActivity() {
        // Wrapped so that a failure to dismiss or destroy the ad does not skip unregistering the
        // receiver or finishing the screen.
        runCatching {
            fullScreenAd?.dismissAd()
            fullScreenAd?.destroy()
        }
        try {
            val activity = activityRef?.get()
            activity?.unregisterReceiver(receiver)

            // Finishes the full-screen activity held by FullScreenAd, not the caller's activity.
            FullScreenAd.activityRef?.get()?.finish()
        } catch (exception: Exception) {
            NasLogger.w(
                TAG,
                "Failed to finish activity successfully. (errorMessage: ${exception.message})"
            )
        } finally {
            // Runs even when unregistering or finishing throws, so later calls never reach a stale
            // activity.
            FullScreenAd.activityRef?.clear()
            FullScreenAd.activityRef = null
            activityRef?.clear()
            activityRef = null
        }
    }

    override fun showAd(activity: Activity): Boolean {
        // When the base class refuses, the method returns false without reporting an error here.
        if (!super.showAd(activity)) return false
        // A destroyed activity is treated like a null one and reaches the "Null activity." error
        // below.
        activity?.takeIf { !it.isDestroyed }?.let {
            activityRef = WeakReference(it)
            runCatching {
                val orientation = it.getOrientation()
                // From API 33 the flag-taking overload is used, and the receiver is registered as
                // not exported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.registerReceiver(
                        receiver,
                        receiver?.intentFilter,
                        Context.RECEIVER_NOT_EXPORTED
                    )
                } else {
                    it.registerReceiver(receiver, receiver?.intentFilter)
                }
                // The channel id lets the screen's broadcasts reach this receiver; orientation is
                // added only when it is known.
                FullScreenActivity.startActivity(
                    it,
                    FullScreenActivity.createIntent(it).apply {
                        putExtra("gfp_receive_channel_id", receiveChannelId)
                        orientation?.let { orientation ->
                            putExtra("gfp_orientation", orientation)
                        }
                    })
            }.onFailure { error ->
                adError(
                    GfpError(
                        "GFP_INTERNAL_ERROR",
                        GfpErrorType.REWARDED_RENDERING_ERROR,
                        error.message ?: "Failed to show",
                        EventTrackingStatType.ERROR
                    )
                )
            }.onSuccess {
                // Returns from showAd itself, so true means the receiver was registered and the
                // activity was started.
                return true
            }
        } ?: run {
            adError(
                GfpError(
                    "GFP_INTERNAL_ERROR",
                    GfpErrorType.REWARDED_RENDERING_ERROR,
                    "Null activity.",
                    EventTrackingStatType.ERROR
                )
            )
        }
        // Reached after any show failure, which has already been reported through adError.
        return false
    }

    override val expirationDelay: Long? get() {
        // A zero or negative expiry time from the ad info becomes INVALID_EXPIRE_TIME.
        return adInfo.expireTimeMillis.takeIf {
            it > 0
        } ?: INVALID_EXPIRE_TIME
    }

    companion object {
        private const val TAG = "NdaRewardedAdapter"

        internal const val KEY_SHOW_CLOSE_BUTTON = "show_close_button"
        internal const val KEY_PREVENT_LEAVE = "prevent_leave"
        internal const val KEY_REWARD_GRANT = "reward_grant"
        internal const val KEY_PRIVACY_URL = "privacy_from_wf"
        internal const val KEY_VIDEO_LOAD_TIMEOUT = "video_load_timeout"

        internal val DEF_REWARD = RewardItem()
    }
}
