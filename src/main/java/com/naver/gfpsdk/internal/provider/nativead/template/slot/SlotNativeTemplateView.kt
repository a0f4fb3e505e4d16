/*
 * Sizes a native-ad slot view to a height-to-width ratio chosen per ad, and leaves content binding
 * to subclasses. bindAndGetClickableViews gets a case from the resolved ad's template factory and
 * stores it with the optional maxBaseHeight, then hands binding to bindClickableViews. Each setter
 * reapplies the ratio, baseHeight over widthRatio, and applySize passes sizes straight to
 * resizeViews.
 */
package com.naver.gfpsdk.internal.provider.nativead.template.slot

import ads.ViewMetrics as XmlViewUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.naver.ads.ui.AspectRatioDecorator.ResizeMode
import com.naver.gfpsdk.GfpNativeAdView
import com.naver.gfpsdk.internal.provider.AspectRatioFrameLayout
import com.naver.gfpsdk.internal.provider.ResolvedAdForTemplate

abstract class SlotNativeTemplateView<TAspectRatioCase : SlotNativeTemplateView.AspectRatioCase> :
    AspectRatioFrameLayout, XmlViewUtils {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // No case is stored yet when this runs, so aspectRatio gives 0 here; the real ratio is
        // applied once setAspectRatioCase is called.
        setAspectRatio(aspectRatio)
        setResizeMode(ResizeMode.FIXED_HEIGHT)
    }

    /** The height in dp the case offsets are drawn against; the ratio's numerator. */
    protected abstract val baseHeight: Float

    override val heightRatio: Float
        get() = baseHeight

    /** The slot height in px before any scaling to the measured height. */
    protected val referenceHeight: Float
        get() = scaledWidth.toFloat()

    override fun applySize(width: Int, height: Int) = resizeViews(width, height)

    protected abstract fun resizeViews(widthPx: Int, height: Int)

    @JvmField protected var aspectRatioCase: TAspectRatioCase? = null
    private var maxBaseHeight: Float? = null

    fun getAspectRatioCase(): TAspectRatioCase? = aspectRatioCase

    final override val aspectRatio: Float get() {
        // Example: baseHeight 100 and a case whose aspectRatio is 2 give 100 / 2 = 50, while a
        // maxBaseHeight of 200 gives 0.5 instead. With no case the ratio is 0.
        return aspectRatioCase?.let { heightRatio / widthRatio } ?: 0.0f
    }

    protected fun setAspectRatioCase(value: TAspectRatioCase) {
        if (aspectRatioCase == value) {
            return
        }
        aspectRatioCase = value
        setAspectRatio(aspectRatio)
    }

    protected fun setMaxBaseHeight(value: Float?) {
        if (maxBaseHeight == value) {
            return
        }
        maxBaseHeight = value
        setAspectRatio(aspectRatio)
    }

    // A given maxBaseHeight takes precedence over the ratio of the current case.
    override val widthRatio: Float get() {
        return maxBaseHeight ?: aspectRatioCase?.aspectRatio ?: 0.0f
    }

    fun bindAndGetClickableViews(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAdForTemplate,
        isDarkMode: Boolean,
        maxBaseHeight: Float? = null
    ): Map<String, View> {
        // Throws if the resolved ad has no slot template. The cast is checked only against
        // AspectRatioCase, so a case of the wrong subtype fails later, where a subclass uses it.
        @Suppress("UNCHECKED_CAST")
        val aspectRatioCase =
            resolvedAdForTemplate.slotNativeTemplate!!.caseFactory.invoke(context, resolvedAdForTemplate) as TAspectRatioCase

        // The case is set before maxBaseHeight. Each setter reapplies the ratio, so after the
        // second call the ratio reflects both values.
        this.setAspectRatioCase(aspectRatioCase)
        this.setMaxBaseHeight(maxBaseHeight)

        return bindClickableViews(nativeAdView, resolvedAdForTemplate, isDarkMode)
    }

    abstract fun bindClickableViews(
        nativeAdView: GfpNativeAdView,
        resolvedAdForTemplate: ResolvedAdForTemplate,
        isDarkMode: Boolean
    ): Map<String, View>

    interface AspectRatioCase {

        val aspectRatio: Float
    }
}
