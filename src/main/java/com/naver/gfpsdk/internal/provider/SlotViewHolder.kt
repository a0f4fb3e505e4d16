/*
 * Binds one ResolvedAdForTemplate to a slot item view. bind first resolves a
 * NativeAdRenderingResult and routes its events and errors to the callback. It then fills the
 * template view for the current theme, collects the clickable views and loads the ad with a
 * SlotEventHandler built from them. Any Throwable in these steps becomes a single native rendering
 * error sent to the callback.
 */
package com.naver.gfpsdk.internal.provider

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.GfpErrorType
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.provider.AdRenderer.RenderCallback
import com.naver.gfpsdk.internal.provider.nativead.template.slot.SlotNativeTemplateView
import com.naver.gfpsdk.internal.provider.nativead.template.slot.SlotNativeTemplateView.AspectRatioCase
import ads2.RichMediaConfig
import ads2.ThemeUtils
import click.ClickHandler

class SlotViewHolder(
    itemView: View,
    private val nativeAdOptions: RichMediaConfig,
    private val maxBaseHeight: Float,
    private val callback: RenderCallback
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The item view must be a GfpNativeAdView, otherwise construction throws ClassCastException.
     */
    private val adView: GfpNativeAdView = itemView as GfpNativeAdView
    /**
     * The layout must contain assets_container as a SlotNativeTemplateView.
     */
    private val assetsContainer: SlotNativeTemplateView<out AspectRatioCase> =
        itemView.findViewById(ViewIds.assets_container)
    /**
     * Overwritten on each bind, so it refers only to the renderer for the current item.
     */
    private var boundRenderer: NativeAdRenderingResult? = null

    fun bind(
        resolvedAdForTemplate: ResolvedAdForTemplate,
        clickHandler: ClickHandler
    ) {
        try {
            val renderer = NativeAdRenderingResult.resolveTemplate(
                resolvedAdForTemplate = resolvedAdForTemplate,
                nativeAdOptions = nativeAdOptions
            )
            boundRenderer = renderer
            // Both listeners are set before loadAd, so anything reported while loading reaches the
            // callback.
            renderer.setAdEventListener(callback)
            renderer.setAdErrorListener(callback)
            // The theme is resolved on every bind, so a rebound holder follows the current dark or
            // light setting.
            val isDarkTheme = ThemeUtils.isDarkTheme(itemView.context, nativeAdOptions.resolveNativeTheme().resolvedTheme)

            // Binding the assets happens before loading, because the handler needs the clickable
            // views that this step returns.
            val clickableViews = assetsContainer.bindAndGetClickableViews(
                nativeAdView = adView,
                resolvedAdForTemplate = resolvedAdForTemplate,
                isDarkMode = isDarkTheme,
                maxBaseHeight = maxBaseHeight
            )

            val slotEventHandler =
                SlotEventHandler(clickHandler, clickableViews, adView, nativeAdOptions)

            renderer.loadAd(
                context = itemView.context,
                renderingOptions = slotEventHandler
            )
        } catch (tr: Throwable) {
            // Throwable is caught, so errors as well as exceptions are reported instead of
            // propagating out of onBindViewHolder. The message includes the template's message,
            // which is "null" when there is no template.
            callback.onAdError(
                error = GfpError(
                    errorSubCode = "GFP_FAILED_TO_BIND_SLOT_VIEW",
                    errorType = GfpErrorType.NATIVE_RENDERING_ERROR,
                    errorMessage = "Failed to bind SlotViewHolder. visualKey: ${resolvedAdForTemplate.slotNativeTemplate?.message}",
                    stat = EventTrackingStatType.ERROR
                )
            )
        }
    }
}
