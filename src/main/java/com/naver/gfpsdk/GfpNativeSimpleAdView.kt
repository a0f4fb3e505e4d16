/*
 * Shows a native simple ad as a centered GfpMediaView with a backgroundLayout and an
 * adChoicesLayout that holds mute views, stacked in that order. The child-management overrides
 * keep the two layouts on top and refuse to remove the fixed children. onMeasure derives the whole
 * size from the measured media view and then forces sizes onto the mute containers,
 * adChoicesLayout and the background pair. onLayout centers every visible child. setNativeSimpleAd
 * links this view to a NativeSimpleApi after unlinking any earlier pairing on either side.
 */
package com.naver.gfpsdk

import ads.ViewMetrics
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import com.naver.ads.NasLogger
import com.naver.gfpsdk.provider.NativeSimpleApi
import preconditions.requireNotNull
import viewutil.layoutWith

/**
 * Native Simple 광고를 표시하는 View.
 */
class GfpNativeSimpleAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ViewMetrics {

    /**
     * After each add, backgroundLayout is raised and then adChoicesLayout, so adChoicesLayout ends
     * up topmost with backgroundLayout directly below it.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        super.bringChildToFront(backgroundLayout)
        super.bringChildToFront(adChoicesLayout)
    }

    /**
     * Raising any other child re-raises both layouts afterward, so no added view can end up above
     * them.
     */
    override fun bringChildToFront(child: View) {
        super.bringChildToFront(child)
        if (backgroundLayout != child && adChoicesLayout != child) {
            super.bringChildToFront(backgroundLayout)
            super.bringChildToFront(adChoicesLayout)
        }
    }

    /**
     * Children are re-added in init order, with backgroundContainer, when set, placed first so
     * that it sits bottommost beneath mediaView.
     */
    override fun removeAllViews() {
        super.removeAllViews()
        backgroundContainer?.let { addView(it) }
        addView(mediaView)
        addView(backgroundLayout)
        addView(adChoicesLayout)
    }

    /**
     * mediaView, backgroundLayout and adChoicesLayout are silently kept, and only other views are
     * removed.
     */
    override fun removeView(view: View) {
        if (adChoicesLayout != view && mediaView != view && backgroundLayout != view) {
            super.removeView(view)
        }
    }

    /**
     * 광고 미디어
     */
    val mediaView: GfpMediaView

    // mute view(s) will be added into this Layout
    internal val adChoicesLayout: FrameLayout

    /**
     * No layout params are set on backgroundLayout; onMeasure sizes it to match
     * backgroundContainer, or to the media size when there is no container.
     */
    internal val backgroundLayout: FrameLayout

    init {
        mediaView = GfpMediaView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        }
        adChoicesLayout = FrameLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }
        backgroundLayout = FrameLayout(context)

        // All three fields are assigned before the first addView, because the addView override
        // refers to backgroundLayout and adChoicesLayout.
        addView(mediaView)
        addView(backgroundLayout)
        addView(adChoicesLayout) // always on the top

    }

    /**
     * 백그라운드 컨테이너
     */
    internal var backgroundContainer: BackgroundContainer? = null

    class BackgroundContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {
        /**
         * onMeasure uses this value as a width cap only when it is positive and smaller than the
         * view width, so 0 means no cap.
         */
        internal var maxWidth = 0
    }

    /**
     * [BackgroundContainer]의 [FrameLayout.LayoutParams]
     */
    internal var backgroundLayoutParams: LayoutParams? = null

    @SuppressLint("MissingSuperCall")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The media view is measured with this view's own specs, and its size drives every other
        // size computed here.
        measureChild(mediaView, widthMeasureSpec, heightMeasureSpec)
        val (mediaWidth, mediaHeight) = mediaView.run { measuredWidth to measuredHeight }
        val suggestedMinWidth = suggestedMinimumWidth
        // The larger of the suggested minimum and the media width is resolved against the spec.
        // For example, media 300 with minimum 0 gives 360 under EXACTLY 360, 250 under AT_MOST
        // 250, and 300 under UNSPECIFIED.
        val width = suggestedMinWidth.coerceAtLeast(mediaWidth).let { resolveSize(it, widthMeasureSpec) }
        val height = resolveSize(mediaHeight, heightMeasureSpec)
        // assign measurement values to mute view(s)
        for (i in 0 until adChoicesLayout.childCount) {
            (adChoicesLayout.getChildAt(i) as? GfpAdMuteView)?.let {
                // Mute views placed in the ad view corner span the whole view; all others span
                // only the media size, so they overlay just the media.
                val (muteWidth, muteHeight) = if (it.isPlaceInAdViewCorner) width to height else mediaWidth to mediaHeight
                it.adChoicesContainer.updateLayoutParams<FrameLayout.LayoutParams> {
                    this.width = muteWidth
                    this.height = muteHeight
                    gravity = Gravity.CENTER
                }
            }
        }
        adChoicesLayout.layoutWith(width, height)
        // backgroundContainer and backgroundLayout share the same size.
        backgroundContainer?.run {
            // For example, a view width of 400 with maxWidth 320 gives 320, while maxWidth 0 or
            // 400 gives 400.
            val backgroundContainerWidth = if (maxWidth in 1..<width) maxWidth else width
            layoutWith(backgroundContainerWidth, height)
            backgroundLayout.layoutWith(backgroundContainerWidth, height)
        } ?: run {
            // if backgroundContainer is null, apply mediaWidth, mediaHeight to backgroundLayout.
            backgroundLayout.layoutWith(mediaWidth, mediaHeight)
        }
        // This call is required because super.onMeasure is skipped.
        setMeasuredDimension(width, height)
    }

    @SuppressLint("MissingSuperCall")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Each visible child is centered in this view's bounds. For example, a width of 400 with a
        // child of 300 gives a left of 50, and an odd remainder rounds down.
        for (i in 0 until childCount) {
            // ignore gone view(s)
            (getChildAt(i)?.takeIf { it.visibility != View.GONE } ?: continue).run {
                // position child in the center
                val l = (right - left - measuredWidth) / 2
                val t = (bottom - top - measuredHeight) / 2
                layout(l, t, l + measuredWidth, t + measuredHeight)
            }
        }
    }

    internal var api: NativeSimpleApi? = null

    @Suppress("NAME_SHADOWING")
    fun setNativeSimpleAd(nativeSimpleAd: NativeSimpleAd) {
        // NativeSimpleApi 가 존재하는지 확인합니다.
        val api = nativeSimpleAd.nativeSimpleApi
            .requireNotNull("NativeSimpleApi is null.")
        // When there is no earlier tracked view, this is null and no unlinking happens.
        val trackedAdView = api.trackedAdView?.get()
        // 기존 Tracking 된 View 를 GfpNativeSimpleAdView 와 비교
        if (trackedAdView == this) {
            NasLogger.w(TAG, "Same 'GfpNativeSimpleAdView' and 'NativeSimpleApi', so no need to track it back.")
            return
        }
        // 이전에 추적된 적이 있는 경우에는 API 및 View에서 해제한다.
        trackedAdView?.let {
            NasLogger.w(TAG, "There is a 'GfpNativeSimpleAdView' that was previously tracked by the given 'GfpNativeSimpleAd'.")
            // The earlier view is untracked and its api is cleared, so the api stays linked to
            // only one view.
            it.api?.untrackView(it)
            it.api = null
        }

        // 현재 View 에 연결된 API 가 있으면 해제한다.
        this.api?.untrackView(this)

        // NativeSimpleApi save it into current view.
        this.api = api

        // The alt text is set before trackView runs, and a null value leaves any existing
        // description in place.
        api.mediaAltText?.let { mediaView.contentDescription = it }

        api.trackView(this)
    }

    companion object {
        private val TAG = GfpNativeSimpleAdView::class.java.simpleName
    }
}
