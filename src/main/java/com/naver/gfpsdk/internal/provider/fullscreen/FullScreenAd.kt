/*
 * Loads a VAST markup string into a ready-to-show full-screen ad and drives that ad's display and
 * lifecycle. The static loadAd trims and validates the markup, then waits on fetchVastResponse,
 * whose VastResponseCallback turns the loader's response into an AdResourceStore with video
 * resources and a resolved privacy URL, and finally wraps it with a FullScreenVideoRenderer.
 * setActivity must be called before showAd, because showAd inflates its layout into that weakly
 * held activity. The companion's activity reference and atomic flags are shared by every instance
 * in the process.
 */
package com.naver.gfpsdk.internal.provider.fullscreen

import A6.R
import ads.ResourceRequest
import ads.ResourceResponse
import ads.ResponseListener
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.widget.FrameLayout
import app.deferred.DeferredUtils
import app.deferred.Task
import app.deferred.TaskCompletionSource
import com.naver.ads.video.VastRequestSource
import com.naver.ads.video.VideoAdsRequest
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.ResolvedVast
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.internal.AdInfo
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.provider.RenderingOptions as AdRenderingOptions
import com.naver.gfpsdk.internal.provider.AdResourceStore
import com.naver.gfpsdk.internal.provider.BaseAdProvider
import com.naver.gfpsdk.internal.provider.AdRenderer as BaseAdRenderer
import com.naver.gfpsdk.internal.provider.FullScreenAdRenderingOptions
import com.naver.gfpsdk.internal.provider.MarkupAdProvider as MarkupAdRenderer
import com.naver.gfpsdk.internal.provider.NdaMediaView
import com.naver.gfpsdk.internal.provider.ResolvedAd2
import com.naver.gfpsdk.internal.provider.VideoResource
import validation.Validate
import click.ClickHandler
import imagefetch.ImageFetcher
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The renderer must match fullScreenType, since loadAd and showAd cast the options or renderer on
 * that basis. Instances built by the companion loadAd are always VIDEO.
 */
class FullScreenAd(
    resolvedAd: ResolvedAd2,
    private val renderer: BaseAdRenderer<out AdRenderingOptions>,
    val fullScreenType: FullScreenType
) : BaseAdProvider<AdRenderingOptions>(resolvedAd) {

    /**
     * The cast from the out-projected renderer succeeds at runtime because generic type arguments
     * are erased.
     */
    override fun getAdLoader(): BaseAdRenderer<AdRenderingOptions> =
        renderer as BaseAdRenderer<AdRenderingOptions>

    override fun loadAd(context: Context, renderingOptions: AdRenderingOptions) {
        // A renderingOptions value that is not FullScreenAdRenderingOptions throws
        // ClassCastException here, whichever type is set.
        val converted = when (fullScreenType) {
            FullScreenType.VIDEO -> (renderingOptions as FullScreenAdRenderingOptions).toRenderingOptions()
            FullScreenType.MARKUP -> (renderingOptions as FullScreenAdRenderingOptions).toBannerOptions()
        }
        super.loadAd(context, converted)
    }

    fun showAd(clickHandler: ClickHandler) {
        // This is null if setActivity was never called or the activity has been garbage collected;
        // both cases take the "Null activity" error branch.
        val activity = activityRef?.get()
        if (activity != null) {
            try {
                // The layout has to be set before the findViewById lookups below. A missing view
                // fails the non-null assignment with an exception, which the catch then reports.
                activity.setContentView(R.layout.gfp__ad__fullscreen_reward_ad_activity)

                val videoView: NdaMediaView = activity.findViewById(R.id.gfp__ad__reward_ad_media_view)
                // This dispatches to this class's loadAd override, which converts the options for
                // the ad type.
                loadAd(activity, FullScreenAdRenderingOptions(clickHandler, videoView))

                // For MARKUP, the renderer is cast to MarkupAdProvider, and its web view container
                // is attached only after loadAd has run.
                if (fullScreenType == FullScreenType.MARKUP) {
                    val markupContainer: FrameLayout = activity.findViewById(R.id.gfp__ad__reward_ad_container)
                    markupContainer.addView((renderer as MarkupAdRenderer).webViewController?.adWebViewContainer)
                }
            } catch (throwable: Throwable) {
                // Any throwable from inflating, looking up views, casting or loading becomes a
                // REWARDED_RENDERING_ERROR. When the throwable has no message, the type's default
                // message is used.
                errorListener?.onAdError(
                    GfpError(
                        errorSubCode = "GFP_INTERNAL_ERROR",
                        errorType = GfpErrorType.REWARDED_RENDERING_ERROR,
                        errorMessage = throwable.message
                            ?: GfpErrorType.REWARDED_RENDERING_ERROR.defaultErrorMessage,
                        stat = EventTrackingStatType.ERROR
                    )
                )
            }
        } else {
            errorListener?.onAdError(
                GfpError(
                    errorSubCode = "GFP_INTERNAL_ERROR",
                    errorType = GfpErrorType.REWARDED_RENDERING_ERROR,
                    errorMessage = "Null activity",
                    stat = EventTrackingStatType.ERROR
                )
            )
        }
    }

    /**
     * This and the other lifecycle methods below do nothing for MARKUP ads, because
     * fullScreenRenderer is then null.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        fullScreenRenderer?.onConfigurationChanged(newConfig)
    }

    fun dismissAd() {
        fullScreenRenderer?.release()
    }

    fun pauseAd() {
        fullScreenRenderer?.pause()
    }

    fun resumeAd() {
        fullScreenRenderer?.resume()
    }

    /**
     * The safe cast gives null whenever the renderer is not a FullScreenVideoRenderer.
     */
    val fullScreenRenderer: FullScreenVideoRenderer?
        get() = renderer as? FullScreenVideoRenderer

    enum class FullScreenType {
        VIDEO,
        MARKUP
    }

    companion object {
        internal const val elapsedTimeKey = "elapsed_time"

        /**
         * The weak reference keeps the companion from holding the activity alive. Only the most
         * recently set activity is kept, for all instances.
         */
        var activityRef: WeakReference<Activity>? = null
        /**
         * The companion loadAd clears this flag once a VAST response has resolved.
         */
        val requesting = AtomicBoolean(false)

        /** Set once the companion is skipped; the reward video then leaves companion mode. */
        val companionSkipped = AtomicBoolean(false)

        /** Set on a companion render error. */
        val rewardVideoCompanionErrorCounted = AtomicBoolean(false)

        @JvmStatic
        fun setActivity(activity: Activity) {
            activityRef = WeakReference(activity)
        }

        /**
         * Click-through URL of the AdChoices icon on the first linear creative, if any.
         */
        @JvmStatic
        fun getAdChoicesUrl(resolvedVast: ResolvedVast): String? {
            // Each linear creative is mapped to its AdChoices URL or to null, and only the first
            // linear's value is returned. For example, if the first linear has no AdChoices icon
            // and the second has one, the result is null.
            return resolvedVast.ads
                .flatMap { it.creatives }
                .filterIsInstance<ResolvedLinear>()
                .map { linear ->
                    linear.icons
                        .firstOrNull { it.program == "AdChoices" }
                        ?.clickThroughUrlTemplate
                }
                .firstOrNull()
        }

        // Prefers the VAST AdChoices URL, then the server-provided privacy URL.
        fun resolvePrivacyUrl(
            resolvedAd: ResolvedVast,
            adInfo: AdInfo,
            isPrivacyNeeded: Int
        ): String? {
            val fromVast = getAdChoicesUrl(resolvedAd)
            val fromServer = adInfo.adChoice?.privacy
            // When both sources are null or empty, isPrivacyNeeded == 1 throws. Any other value,
            // such as 0 or 2, yields null.
            val resolved = when {
                !fromVast.isNullOrEmpty() -> fromVast
                !fromServer.isNullOrEmpty() -> fromServer
                isPrivacyNeeded == 1 ->
                    throw IllegalArgumentException("AdChoice is needed but it was empty.")
                else -> null
            }
            return resolved
        }

        fun buildAdBundle(adInfo: AdInfo): Bundle {
            return Bundle().apply {
                // runCatching swallows any exception, so a partly filled bundle is returned with
                // whatever keys were put before the failure.
                runCatching {
                    adInfo.rewardedInfo?.let { rewardedInfo ->
                        putBoolean("show_close_button", rewardedInfo.showCloseButton == 1)
                        // The grant time is converted from seconds to milliseconds, so
                        // rewardGrantSec = 30 gives 30000.
                        putLong("reward_grant", rewardedInfo.rewardGrantSec * 1000L)
                        putBoolean("prevent_leave", rewardedInfo.preventLeave == 1)
                    }
                    // A timeout of zero or less leaves the key out.
                    adInfo.videoLoadTimeout.takeIf { it > 0 }?.let {
                        putLong("video_load_timeout", it.toLong())
                    }
                    putString("tag", "main_video")
                }
            }
        }

        @JvmStatic
        fun loadAd(adInfo: AdInfo, isPrivacyNeeded: Int): Task<FullScreenAd> {
            return DeferredUtils.runAsync {
                // Trimming makes markup that is only whitespace count as blank for the check
                // below.
                val trimmedVastBody = adInfo.adm.trim()
                Validate.checkNotBlank(trimmedVastBody, "Ad info(VAST) is blank.")
                // This waits for the task that VastResponseCallback completes with a result or an
                // exception.
                val resolvedAd = DeferredUtils.await(fetchVastResponse(trimmedVastBody, adInfo, isPrivacyNeeded))
                Validate.checkNotNull(resolvedAd)
                requesting.set(false)
                // The ad built here is always a video ad, whatever the markup contains.
                val renderer = FullScreenVideoRenderer(resolvedAd)
                FullScreenAd(resolvedAd, renderer, FullScreenType.VIDEO)
            }
        }

        @JvmStatic
        fun fetchVastResponse(adm: String, adInfo: AdInfo, isPrivacyNeeded: Int): Task<ResolvedAd2> {
            // A single request uses the markup as an XML source and carries the bundle from
            // buildAdBundle as its extras.
            val req = VideoAdsRequest(
                source = VastRequestSource.XmlSource(adm),
                adWillAutoPlay = InternalGfpSdk.sdkProperties.isAutoPlayOn(),
                extra = buildAdBundle(adInfo),
            )
            val request = ResourceRequest(videoAdsRequests = listOf(req))
            val deferred: TaskCompletionSource<ResolvedAd2> = TaskCompletionSource(null)
            ResourceRequest.RequestLoader.load(
                request,
                VastResponseCallback(
                    adInfo,
                    isPrivacyNeeded,
                    deferred,
                    request
                )
            )
            return deferred.task
        }

        /**
         * Completes the pending task: onSuccess sets a result built from the response, and
         * onFailure passes the loader's exception through.
         */
        private class VastResponseCallback(
            private val adInfo: AdInfo,
            private val isPrivacyNeeded: Int,
            private val taskSource: TaskCompletionSource<ResolvedAd2>,
            private val resourceRequest: ResourceRequest
        ) : ResponseListener {

            override fun onSuccess(request: ResourceRequest, response: ResourceResponse) {
                val videoResources: MutableMap<String, VideoResource> = mutableMapOf()
                var targetPrivacyUrl: String? = null
                try {
                    // Each resolved VAST is checked for a privacy URL, and the last non-empty one
                    // wins. If resolvePrivacyUrl throws because privacy is required but missing,
                    // the loop stops.
                    response.vasts.forEach { (videoAdsRequest, vast) ->
                        val privacyUrl = resolvePrivacyUrl(vast, adInfo, isPrivacyNeeded)
                        if (!privacyUrl.isNullOrEmpty()) {
                            targetPrivacyUrl = privacyUrl
                        }
                        videoResources[videoAdsRequest] = VideoResource(
                            key = videoAdsRequest,
                            link = adInfo.nativeData?.media?.link,
                            resolvedVast = vast
                        )
                    }
                } catch (throwable: Throwable) {
                    // The failure is wrapped in IllegalArgumentException with the same message.
                    // The method returns before any resource store is set.
                    taskSource.setException(IllegalArgumentException(throwable.message))
                    return
                }

                // The chosen URL is written into every request's extra bundle only after the loop,
                // so all requests get the same final value.
                if (targetPrivacyUrl != null) {
                    resourceRequest.videoAdsRequests.forEach {
                        it.extra?.putString("privacy_from_wf", targetPrivacyUrl)
                    }
                }

                // The store gets the same request list whose extras were just updated.
                val adResourceStore = AdResourceStore(
                    videoAdsRequests = resourceRequest.videoAdsRequests,
                    videoResources = videoResources
                )
                // trySetResult reports false if the task has already completed, and that false is
                // then passed to Validate.checkState with the message.
                val isSetResult = taskSource.task.trySetResult(adResourceStore)
                Validate.checkState("Cannot set the result.", isSetResult)
            }

            override fun onFailure(request: ResourceRequest, exception: Exception) {
                taskSource.setException(exception)
            }
        }
    }
}
