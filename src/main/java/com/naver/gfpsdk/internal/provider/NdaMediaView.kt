/*
 * A FrameLayout that always holds a container with a centre-cropped blur image and a dim overlay,
 * added as its first child at construction. showBlur and clearBlur switch that layer on and off.
 * removeAllViews re-adds the container and removeView ignores it, so clearing media content never
 * drops it. When other children exist, onMeasure sizes the view from its largest non-container
 * child and passes that size to the container.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * Custom Media View for rendering Native Ads.
 *
 * It always keeps its blur container (blur image with a dim layer on top) as a child,
 * even when all views are removed.
 */
class NdaMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val container = FrameLayout(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }
    private val blurImageView: ImageView = ImageView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
    private val dimView: View = View(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    init {
        container.addView(blurImageView)
        container.addView(dimView)
        addView(container)
    }

    fun showBlur(blurDrawable: Drawable) {
        blurImageView.setImageDrawable(blurDrawable)
        // The alpha is (255 * 0.5).toInt() = 127, so the overlay is black at about half opacity.
        dimView.setBackgroundColor(Color.argb((255 * 0.5f).toInt(), 0, 0, 0))
    }

    fun clearBlur() {
        blurImageView.setImageDrawable(null)
        dimView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With only the blur container present, normal FrameLayout measuring applies.
        if (childCount == 1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            var width = 0
            var height = 0

            for (i in 0 until childCount) {
                val child = getChildAt(i)

                // The container is skipped, so its size never affects the measured size.
                if (child == container) {
                    continue
                }

                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                // Only the width is raised to the suggested minimum; the height uses the child's
                // measured value as is.
                val childWidthWithMinimumWidth = child.measuredWidth.coerceAtLeast(suggestedMinimumWidth)
                val childMeasuredHeight = child.measuredHeight

                // resolveSize caps the size by the spec. A child 800 wide under AT_MOST 600 gives
                // 600, and under EXACTLY 500 gives 500.
                val childWidth = View.resolveSize(childWidthWithMinimumWidth, widthMeasureSpec)
                if (childWidth >= width) {
                    width = childWidth
                }

                val childHeight = View.resolveSize(childMeasuredHeight, heightMeasureSpec)
                if (childHeight >= height) {
                    height = childHeight
                }
            }

            container.setPixelSize(width, height)
            setMeasuredDimension(width, height)
        }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        // The container goes back in as the first child, so media views added later sit above the
        // blur layer.
        addView(container)
    }

    override fun removeView(view: View?) {
        // The blur container cannot be removed through this method; any other view is removed
        // normally.
        if (container != view) {
            super.removeView(view)
        }
    }
}
