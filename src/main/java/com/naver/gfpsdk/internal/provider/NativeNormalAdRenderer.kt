/*
 * Renders a native normal ad into the GfpNativeAdView held by the rendering options. The assets
 * container serves as the ad view. The mute view is placed in the container layout and is given
 * the AdChoices container. When a media renderer is available, a new NdaMediaView is placed in the
 * media container and rendering is handed to that renderer with the caller's callback.
 * shouldSkipAdMute returns false for every option set.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import ads2.AdFeedbackOption
import ads2.ThemeProvider
import app.util.Validate

class NativeNormalAdRenderer(
    resolvedAd: ResolvedAd2,
    adChoicesData: AdFeedbackOption?,
    theme: ThemeProvider,
    mediaRenderer: AutoPlayRenderer?,
    mediaExtensionRenderer: AutoPlayRenderer?,
) : BaseNativeAdRenderer<NativeNormalAdRenderingOptions>(
    resolvedAd,
    adChoicesData,
    theme,
    mediaRenderer,
    mediaExtensionRenderer,
) {

    override fun shouldSkipAdMute(renderingOptions: NativeNormalAdRenderingOptions): Boolean {
        return false
    }

    override fun createAdView(renderingOptions: NativeNormalAdRenderingOptions): View? {
        return renderingOptions.adView.assetsContainer
    }

    override fun bindAdMuteView(
        adMuteView: NativeAdMuteView,
        renderingOptions: NativeNormalAdRenderingOptions,
        adChoicesData: AdFeedbackOption
    ) {
        // AdChoicesView
        val adChoicesViewContainer = Validate.checkNotNull(renderingOptions.adView.adChoicesView, "AdChoicesView is required.")
        // Clearing first means a repeated bind does not leave earlier children in the AdChoices
        // container.
        adChoicesViewContainer.removeAllViews()

        // The mute view gets the feedback options, the resolved theme and the cleared AdChoices
        // container.
        adMuteView.setOptions(NativeAdMuteView.AdMuteOptions.NativeAd(adChoicesData, theme.resolvedTheme, adChoicesViewContainer))

        // After this, adMuteView is the only child of containerLayout.
        renderingOptions.adView.containerLayout.apply {
            removeAllViews()
            addView(adMuteView)
        }
    }

    override fun renderContent(
        context: Context,
        renderingOptions: NativeNormalAdRenderingOptions,
        adMuteView: NativeAdMuteView?,
        callback: AdRenderer.RenderCallback
    ) {
        // Without an effective media renderer nothing is rendered here and callback is not
        // invoked.
        effectiveMediaRenderer?.let { mediaRenderer ->
            val mediaViewContainer = renderingOptions.adView.mediaView
            // setMediaView is called even when the container is null, before the null check below.
            setMediaView(mediaViewContainer)
            mediaViewContainer?.let {
                // MATCH_PARENT makes the media view fill its container.
                val ndaMediaView = NdaMediaView(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
                // Removing old children first keeps a single NdaMediaView in the container across
                // repeated renders.
                mediaViewContainer.removeAllViews()
                mediaViewContainer.addView(ndaMediaView)

                // callback is handed on, so the media renderer reports the result; with a null
                // container it is never called from this method.
                mediaRenderer.render(
                    context,
                    MediaRenderingOptions(
                        clickHandler = renderingOptions.clickHandler,
                        mediaView = ndaMediaView,
                        mediaExtensionRenderingOptions = MediaExtensionRenderingOptions(
                            resolvedTheme = theme.resolvedTheme,
                        ),
                        mediaBackgroundType = MediaRenderingOptions.MediaBackgroundType.NONE,
                        resolvedTheme = theme.resolvedTheme,
                        adMuteView = adMuteView,
                    ),
                    callback
                )
            }
        }
    }
}
