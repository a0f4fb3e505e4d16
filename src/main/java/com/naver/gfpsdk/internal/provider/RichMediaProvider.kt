/*
 * Renders a rich media ad by placing one SlotsView inside the options' media view and binding it
 * to the resolved ads. The binding uses the slide layout, the rich media config and the render
 * callback. On each render, the container is emptied and the previous SlotsView is released before
 * a new one is built. destroy releases the last view that was built.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import com.naver.gfpsdk.GfpMediaType
import com.naver.gfpsdk.internal.SlideLayout
import com.naver.gfpsdk.internal.provider.AdRenderer.RenderCallback
import ads2.RichMediaConfig

class RichMediaProvider internal constructor(
    resolvedAd: ResolvedAd2,
    private val nativeAdOptions: RichMediaConfig,
    private val slotsType: SlideLayout
) : BaseRichMediaProvider(resolvedAd) {
    /**
     * Holds the view from the latest render so the next render or destroy can release it.
     */
    private var richMediaView: SlotsView? = null

    override val mediaType: GfpMediaType
        get() = GfpMediaType.RICH_MEDIA

    override fun render(
        context: Context,
        renderingOptions: MediaRenderingOptions,
        callback: RenderCallback,
    ) {
        super.render(context, renderingOptions, callback)

        val mediaView = renderingOptions.mediaView

        // Each render clears the container, so a repeated render replaces the earlier slots
        // instead of stacking them.
        mediaView.removeAllViews()
        richMediaView?.release()

        val slotsView = SlotsView(context).also {
            // The field is stored before binding, so it points at the new view even if binding
            // throws.
            richMediaView = it
            it.bindSlots(
                slotsType = slotsType,
                slots = resolvedAd.getResolvedAds(),
                clickHandler = renderingOptions.clickHandler,
                nativeAdOptions = nativeAdOptions,
                callback = callback,
            )
        }

        mediaView.addView(slotsView)
    }

    /**
     * Runs the base cleanup and then releases the current slots view.
     */
    override fun destroy() {
        super.destroy()

        richMediaView?.release()
    }
}
