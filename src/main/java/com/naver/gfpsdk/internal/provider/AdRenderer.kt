package com.naver.gfpsdk.internal.provider

import android.content.Context
import com.naver.gfpsdk.GfpError
import click.ClickHandler

/**
 * Ad content renderer interface
 */
interface AdRenderer<TRenderingOptions : RenderingOptions> {

    /**
     * Results and events are delivered through callback rather than returned.
     */
    fun render(
        context: Context,
        renderingOptions: TRenderingOptions,
        callback: RenderCallback
    )

    /**
     * May be null. Implementations choose whether to supply one.
     */
    val clickHandler: ClickHandler?

    fun onAdClicked()

    fun onAdMuted()

    fun onAdError(error: GfpError)

    fun pause()

    fun destroy()

    /**
     * Ad content rendering callback
     */
    interface RenderCallback : AdRenderListener, ProviderEvent.Listener

    /** Receives the error that ends a rendering. */
    interface AdRenderListener : ErrorListener {
        override fun onAdError(error: GfpError)
    }
}
