/*
 * Supplies shared state and event forwarding for ad renderers. render stores the options' click
 * handler and the callback, and clicks, mutes and errors are then passed to that callback until
 * destroy clears it. Events arriving before render or after destroy are dropped.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.provider.ProviderEvent.ProviderEventType
import com.naver.gfpsdk.internal.provider.AdRenderer.RenderCallback
import click.ClickHandler

abstract class BaseProvider<TRenderingOptions : RenderingOptions>(val resolvedAd: ResolvedAd2) :
    AdRenderer<TRenderingOptions> {

    private var optionsClickHandler: ClickHandler? = null
    var callback: RenderCallback? = null
        private set

    override fun destroy() {
        callback = null
    }

    override fun render(
        context: Context,
        renderingOptions: TRenderingOptions,
        callback: RenderCallback,
    ) {
        optionsClickHandler = renderingOptions.clickHandler
        this.callback = callback
    }

    override fun pause() {
        // Do nothing
    }

    /**
     * The handler from the options wins; otherwise the SDK-wide handler is read on each access.
     */
    final override val clickHandler: ClickHandler?
        get() = optionsClickHandler ?: InternalGfpSdk.sdkProperties.clickHandler

    override fun onAdClicked() {
        callback?.onAdEvent(createAdEvent(ProviderEventType.AD_CLICKED))
    }

    override fun onAdError(error: GfpError) {
        callback?.onAdError(error)
    }

    override fun onAdMuted() {
        callback?.onAdEvent(createAdEvent(ProviderEventType.AD_MUTED))
    }

    /**
     * Builds an anonymous event; extra defaults to an empty map, so events without data still
     * carry a non-null map.
     */
    fun createAdEvent(type: ProviderEventType, extra: Map<String, String> = emptyMap()): ProviderEvent =
        object : ProviderEvent {
            override val type: ProviderEventType = type
            override val eventData: Map<String, String> = extra
        }
}
