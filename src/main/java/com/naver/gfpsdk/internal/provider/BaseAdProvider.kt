/*
 * Wraps a resolved ad so that subclasses only supply a renderer, while this class answers resource
 * lookups from the resolved ad and passes renderer callbacks on to listeners. The callback that
 * loadAd hands to the renderer reads the listeners each time it fires, so listeners set after
 * loading still receive events. destroy clears both listeners before destroying the renderer.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import com.naver.gfpsdk.GfpError

abstract class BaseAdProvider<TRenderingOptions : RenderingOptions>(
    private val resolvedAd: ResolvedAd2
) : ResourceProvider {
    var errorListener: ErrorListener? = null
        private set
    private var eventListener: ProviderEvent.Listener? = null

    /**
     * Called again by destroy, so destroy acts on whatever renderer this returns at that moment.
     */
    abstract fun getAdLoader(): AdRenderer<TRenderingOptions>

    fun setAdErrorListener(adErrorListener: ErrorListener) {
        errorListener = adErrorListener
    }

    fun setAdEventListener(adEventListener: ProviderEvent.Listener?) {
        eventListener = adEventListener
    }

    override fun getVideoResource(key: String): VideoResource? = resolvedAd.getVideoResource(key)

    override fun getImageResource(key: String): ImageResource? = resolvedAd.getImageResource(key)

    override fun getTrackingResource(key: String): TrackingResource? = resolvedAd.getTrackingResource(key)

    override fun getLabelResource(key: String): LabelResource? = resolvedAd.getLabelResource(key)

    override fun getMarkupResource(key: String): MarkupResource? = resolvedAd.getMarkupResource(key)

    override fun destroy() {
        errorListener = null
        eventListener = null
        getAdLoader().destroy()
    }

    open fun loadAd(
        context: Context,
        renderingOptions: TRenderingOptions,
    ) {
        getAdLoader().render(
            context,
            renderingOptions,
            object : AdRenderer.RenderCallback {
                // Listeners are read when the callback fires, so errors and events that arrive
                // after destroy has nulled them are dropped.
                override fun onAdError(error: GfpError) {
                    errorListener?.onAdError(error)
                }

                override fun onAdEvent(adEvent: ProviderEvent) {
                    eventListener?.onAdEvent(adEvent)
                }
            },
        )
    }
}
