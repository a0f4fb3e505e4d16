/*
 * Renders a simple native ad whose visible content is the media view, with a styled background
 * drawn behind it. render first builds or restyles a background container at index 0 of the ad
 * view, with a RoundShadowView as its first child. It then turns off clipping on the ad view, the
 * container and the parent, and hands off to the base renderer. renderContent puts a fresh
 * NdaMediaView inside the media view and passes the effective media renderer three things: a
 * callback that changes the background's margins, a callback that changes its alpha, and the badge
 * views from createBadgeViews. The backgroundLayoutParams object set in render is the one the
 * margin callback later edits in place.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.resources.R
import com.naver.ads.NasLogger
import com.naver.gfpsdk.GfpNativeSimpleAdView
import com.naver.gfpsdk.internal.AdComponent
import com.naver.gfpsdk.internal.RoundShadowView
import common.dpToPx
import ads2.AdFeedbackOption
import ads2.ThemeProvider

/**
 * backgroundOption is queried again on each render and renderContent call; a null selection falls
 * back to zero margins, zero max width, no background color and alpha 0.
 */
class NativeSimpleAdRenderer(
    resolvedAd: ResolvedAd2,
    adChoicesData: AdFeedbackOption?,
    theme: ThemeProvider,
    mediaRenderer: AutoPlayRenderer?,
    mediaExtensionRenderer: AutoPlayRenderer?,
    val backgroundOption: RenderOptionsSelector
) : BaseNativeAdRenderer<NativeSimpleAdRenderingOptions>(
    resolvedAd = resolvedAd,
    adChoicesData = adChoicesData,
    theme = theme,
    mediaRenderer = mediaRenderer,
    mediaExtensionRenderer = mediaExtensionRenderer
) {

    /**
     * The ad's view is the inherited media view; renderContent later requires it to be non-null.
     */
    override fun createAdView(renderingOptions: NativeSimpleAdRenderingOptions): View? {
        return mediaView
    }

    override fun render(
        context: Context,
        renderingOptions: NativeSimpleAdRenderingOptions,
        callback: AdRenderer.RenderCallback,
    ) {
        with(renderingOptions.adView) {
            val renderOption = backgroundOption.selectRenderOptions(context)
            // Background setup is skipped only when the ad view has no container and no option is
            // selected; backgroundLayoutParams then keeps its old value, and the margin callback
            // may return false.
            if (backgroundContainer != null || renderOption != null) {
                // These are full-size params with the option's margins, or 0 for each margin when
                // there is no option. The same object goes to the background view and is later
                // edited by the margin callback.
                backgroundLayoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    setMargins(
                        dpToPxInt(renderOption?.leftMargin ?: 0f),
                        dpToPxInt(renderOption?.topMargin ?: 0f),
                        dpToPxInt(renderOption?.rightMargin ?: 0f),
                        dpToPxInt(renderOption?.bottomMargin ?: 0f)
                    )
                }
                // On the reuse path, the container's first child gets the new params. If that
                // child is a RoundShadowView it also gets the new style; any other child type
                // keeps its look.
                backgroundContainer?.getChildAt(0)?.also { backgroundView ->
                    backgroundView.layoutParams = backgroundLayoutParams
                    if (backgroundView is RoundShadowView) {
                        backgroundView.applyStyle(renderOption)
                    }
                } ?: run {
                    // No background view yet: create the container and its round shadow background.
                    GfpNativeSimpleAdView.BackgroundContainer(this.context).apply {
                        maxWidth = dpToPxInt(renderOption?.maxWidth ?: 0f)
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER
                        )
                        // Saved as backgroundContainer, so the move to index 0 below and the next
                        // render both find this container.
                        backgroundContainer = this
                    }.also { container ->
                        RoundShadowView(this.context).apply {
                            applyStyle(renderOption)
                            layoutParams = backgroundLayoutParams
                            // Index 0 places the shadow view beneath any other children of the
                            // container.
                            container.addView(this, 0)
                        }
                    }
                }
                // Removing and then re-adding moves the container to index 0, so it is drawn
                // first, behind the ad's other views.
                backgroundContainer?.also { background ->
                    removeView(background)
                    addView(background, 0)
                    background.clipChildren = false
                }
                // Clipping is turned off on the container, the ad view and its parent, so the
                // background's children can draw past the bounds of each.
                clipChildren = false
                (parent as? ViewGroup)?.also { parent ->
                    parent.clipChildren = false
                }
            }
        }
        // Base rendering runs only after the background is in place.
        super.render(context, renderingOptions, callback)
    }

    override fun bindAdMuteView(
        adMuteView: NativeAdMuteView,
        renderingOptions: NativeSimpleAdRenderingOptions,
        adChoicesData: AdFeedbackOption
    ) {
        // set listener to ad mute view
        adMuteView.setOptions(
            NativeAdMuteView.AdMuteOptions.NativeSimpleAd(
                adChoicesData = adChoicesData,
                resolvedTheme = theme.resolvedTheme,
                adChoicePlacement = renderingOptions.nativeSimpleAdOptions.requestCount,
                placeInAdViewCorner = renderingOptions.nativeSimpleAdOptions.isRefresh,
            )
        )
        // Add the ad mute view to the ad mute container.
        renderingOptions.adView.adChoicesLayout.run {
            // Clearing the layout first means repeated binds leave exactly one mute view in it.
            removeAllViews()
            addView(adMuteView)
        }
    }

    override fun renderContent(
        context: Context,
        renderingOptions: NativeSimpleAdRenderingOptions,
        adMuteView: NativeAdMuteView?,
        callback: AdRenderer.RenderCallback
    ) {
        // Throws IllegalStateException when there is no effective media renderer; the same holds
        // for mediaView below.
        val effectiveRenderer = checkNotNull(effectiveMediaRenderer)
        // Since GfpMediaView is a container, insert the MediaView and bind it to the renderer.
        with(renderingOptions.adView) {
            val mediaView = checkNotNull(mediaView)
            setMediaView(mediaView)
            val ndaMediaView = NdaMediaView(context)
            ndaMediaView.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            // Clearing first keeps a single NdaMediaView inside the media view across repeated
            // renders.
            mediaView.removeAllViews()
            mediaView.addView(ndaMediaView)

            val renderOption = backgroundOption.selectRenderOptions(context)
            // A missing or unparsable bgColor makes parseColor throw, and the fixed fallback color
            // is used instead.
            val backgroundColor = runCatching {
                Color.parseColor(renderOption?.bgColor)
            }.getOrElse {
                Color.parseColor("#F5F6F8")
            }
            // Without a selected option, the background alpha handed to the renderer is 0.
            val backgroundOpacity = renderOption?.alpha ?: 0f

            // Provide callbacks for adjusting the background container and background.
            val updateBackgroundViewMargin: (left: Int, top: Int, right: Int, bottom: Int, edgeFlags: Int?) -> Boolean =
                outerMargin@{ left, top, right, bottom, edgeFlags ->
                    val layoutParam = backgroundLayoutParams ?: return@outerMargin false

                    // Needs a container with at least one child; otherwise nothing changes and the
                    // caller gets false.
                    val backgroundContainer = backgroundContainer?.takeIf { it.childCount > 0 }
                        ?: return@outerMargin false

                    // A negative argument keeps the current margin. For example, calling it with
                    // (-1, 12, -1, -1, null) changes only the top margin to 12 and sets the edge
                    // flags to 0.
                    layoutParam.setMargins(
                        if (left < 0) layoutParam.leftMargin else left,
                        if (top < 0) layoutParam.topMargin else top,
                        if (right < 0) layoutParam.rightMargin else right,
                        if (bottom < 0) layoutParam.bottomMargin else bottom
                    )
                    backgroundContainer.getChildAt(0)?.also { backgroundView ->
                        if (backgroundView is RoundShadowView) {
                            backgroundView.marginEdgeFlags = edgeFlags ?: 0
                        }
                        // Assigning layout params requests a new layout, so that step is skipped
                        // while the view is being laid out; the new margins are already written
                        // into the same params object.
                        if (!backgroundView.isInLayout) {
                            backgroundView.layoutParams = layoutParam
                        }
                    }
                    return@outerMargin true
                }
            // Sets the first child's alpha and redraws it. It returns true whenever a container
            // exists, even one with no children, and false only when there is no container.
            val updateBackgroundOpacity = outerOpacity@{ opacity: Float ->
                val backgroundContainer = backgroundContainer ?: return@outerOpacity false
                if (backgroundContainer.childCount > 0) {
                    backgroundContainer.getChildAt(0).let { backgroundView ->
                        backgroundView.alpha = opacity
                        backgroundView.invalidate()
                    }
                }
                return@outerOpacity true
            }

            // Bundles both callbacks with the background color and alpha for the media extension
            // renderer.
            val richMediaRenderingOption = RichMediaRenderingOptions(
                updateBackgroundMargins = updateBackgroundViewMargin,
                updateBackgroundAlpha = updateBackgroundOpacity,
                ndaBackgroundColor = backgroundColor,
                ndaBackgroundAlpha = backgroundOpacity,
                minHeightInBottomAlign = -1,
            )
            val mediaExtensionRenderingOptions = MediaExtensionRenderingOptions(
                resolvedTheme = theme.resolvedTheme,
                richMediaRenderingOptions = richMediaRenderingOption
            )
            // The badges are built once and used twice: they are passed to the media renderer and
            // also added to backgroundLayout below.
            val badgeViews = createBadgeViews(context, renderingOptions)
            effectiveRenderer.render(
                context,
                MediaRenderingOptions(
                    clickHandler = renderingOptions.clickHandler,
                    mediaView = ndaMediaView,
                    mediaExtensionRenderingOptions = mediaExtensionRenderingOptions,
                    mediaBackgroundType = MediaRenderingOptions.MediaBackgroundType.NONE,
                    resolvedTheme = theme.resolvedTheme,
                    adMuteView = adMuteView,
                    imageBadgeViews = badgeViews,
                ),
                callback
            )

            backgroundLayout.run {
                // Clearing first leaves backgroundLayout holding only this render's badges, added
                // in BadgeKind order.
                removeAllViews()
                badgeViews.forEach { (_, badge) -> addView(badge) }
            }
        }
    }

    /**
     * Builds one ImageView for each BadgeKind that has an image resource under the name from
     * toLowerName. Kinds with no resource, or whose view fails to build, are left out, and the map
     * keeps BadgeKind order.
     */
    fun createBadgeViews(
        context: Context,
        renderingOptions: NativeSimpleAdRenderingOptions
    ): Map<String, ImageView> = AdComponent.MediaExt.BadgeKind.values().mapNotNull { badgeKind ->
        val badgeData = resolvedAd.getImageResource(badgeKind.toLowerName())?.let { image ->
            runCatching {
                // Any exception while building the view is caught and logged through NasLogger.d
                // with the badge kind, and that badge is skipped.
                ImageView(context).apply {
                    setImageDrawable(image.imageValue.drawable)
                    // The size is requiredWidth by requiredHeight, converted with dpToPx and
                    // truncated to Int.
                    layoutParams = FrameLayout.LayoutParams(
                        dpToPx(context, image.imageValue.requiredWidth).toInt(),
                        dpToPx(context, image.imageValue.requiredHeight).toInt()
                    ).apply position@{
                        // Only the default style is applied: gravity plus left, right and bottom
                        // margins. Without it, the badge keeps the constructor's default gravity
                        // and zero margins.
                        image.style?.defaultStyle?.also { style ->
                            this@position.gravity = style.toGravityFlags()
                            this@position.leftMargin = dpToPx(context, style.leftMargin).toInt()
                            this@position.rightMargin = dpToPx(context, style.rightMargin).toInt()
                            this@position.bottomMargin = dpToPx(context, style.bottomMargin).toInt()
                        }
                    }

                    // Null or blank alt text falls back to the generic native image description
                    // string.
                    contentDescription = image.altTextValue?.takeIf { it.isNotBlank() }
                        ?: context.resources.getString(
                            R.string.gfp__ad__native_image_ad_desc
                        )

                    // A click listener is set only for a non-blank click URL, and clicks go
                    // through the rendering options' click handler.
                    image.link?.curl?.takeIf { it.isNotBlank() }
                        ?.also { curl ->
                            setOnClickListener {
                                renderingOptions.clickHandler.handleClick(context, curl)
                            }
                        }
                }
            }.onFailure { cause ->
                NasLogger.d(
                    "NativeSimpleAdRenderer",
                    "Failed to render badge(key: $badgeKind error: ${cause.message})"
                )
            }.getOrNull()
        }

        // Pairs the view with the same name used for the resource lookup; null results are dropped
        // by mapNotNull.
        badgeData?.let {
            badgeKind.toLowerName() to badgeData
        }
    }.toMap()
}
