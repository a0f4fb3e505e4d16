package com.naver.gfpsdk.internal.provider

import android.content.Context
import android.view.View
import ads.TrackingHelper
import ads2.AdFeedbackOption
import ads2.AdMuteFeedback
import ads2.Callback
import ads2.ThemeProvider
import com.google.android.gms.internal.measurement.F1_2
import com.naver.gfpsdk.GfpMediaType

/**
 * Written from its callers (NativeNormalAdRenderer, NativeSimpleAdRenderer, AbstractNativeAd): the
 * common part of the native renderers. render lets the subclass bind an ad mute view when there are
 * ad choices, then draws the content through the media renderer (an extension renderer wins over
 * the plain one) and makes the clickable views open their asset's link.
 */
abstract class BaseNativeAdRenderer<TRenderingOptions : RenderingOptions2>(
    resolvedAd: ResolvedAd2,
    private val adChoicesData: AdFeedbackOption?,
    protected val theme: ThemeProvider,
    private val mediaRenderer: BaseRichMediaProvider?,
    private val mediaExtensionRenderer: BaseRichMediaProvider?,
) : BaseProvider<TRenderingOptions>(resolvedAd) {

    protected val effectiveMediaRenderer: BaseRichMediaProvider?
        get() = mediaExtensionRenderer ?: mediaRenderer

    private var mediaViewRef: View? = null

    /** The media container the content was rendered into (null before renderContent). */
    protected val mediaView: View?
        get() = mediaViewRef

    protected fun setMediaView(view: View?) {
        mediaViewRef = view
    }

    /** The view that stands for the whole ad once rendered. */
    var adView: View? = null
        private set

    protected open fun shouldSkipAdMute(renderingOptions: TRenderingOptions): Boolean = false

    protected abstract fun createAdView(renderingOptions: TRenderingOptions): View?

    protected abstract fun bindAdMuteView(
        adMuteView: NativeAdMuteView,
        renderingOptions: TRenderingOptions,
        adChoicesData: AdFeedbackOption
    )

    protected abstract fun renderContent(
        context: Context,
        renderingOptions: TRenderingOptions,
        adMuteView: NativeAdMuteView?,
        callback: AdRenderer.RenderCallback
    )

    override fun render(
        context: Context,
        renderingOptions: TRenderingOptions,
        callback: AdRenderer.RenderCallback
    ) {
        super.render(context, renderingOptions, callback)
        val adMuteView = adChoicesData?.takeUnless { shouldSkipAdMute(renderingOptions) }?.let { data ->
            NativeAdMuteView(context).also { bindAdMuteView(it, renderingOptions, data) }
        }
        renderContent(context, renderingOptions, adMuteView, callback)
        adView = createAdView(renderingOptions)
        renderingOptions.clickableViews.forEach { (key, view) ->
            val link = resolvedAd.getExtraAsset(key)?.link ?: return@forEach
            view.setOnClickListener {
                val handled = clickHandler?.handleClick(it.context, *F1_2.nonBlankUrls(link.curl, link.furl).toTypedArray()) == true
                if (handled) {
                    TrackingHelper.sendTrackers(link.trackers)
                    onAdClicked()
                }
            }
        }
    }

    override fun destroy() {
        super.destroy()
        mediaRenderer?.destroy()
        mediaExtensionRenderer?.destroy()
        mediaViewRef = null
        adView = null
    }

    fun getMediaType(): GfpMediaType = effectiveMediaRenderer?.mediaType ?: GfpMediaType.UNKNOWN

    /** Width over height of the media; -1 when there is no media renderer. */
    fun getMediaAspectRatio(): Float = effectiveMediaRenderer?.aspectRatio ?: -1f

    /** The media's video controller; these renderers hand none out. */
    fun getMediaExtensionData(): Callback? = null

    fun getAdChoicesData(): AdFeedbackOption? = adChoicesData

    /** Sends the chosen mute reason to its url and reports the ad as muted. */
    fun handleFeedback(feedback: AdMuteFeedback) {
        TrackingHelper.sendGetRequest(feedback.url)
        onAdMuted()
    }
}
