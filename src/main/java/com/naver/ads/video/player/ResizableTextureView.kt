/*
 * Sizes a TextureView to a chosen aspect ratio and can then scale and shift its content. onMeasure
 * derives the view's size from the parent's measure specs, aspectRatio and resizeType. When a
 * target width or height is set, onLayout builds a scale-plus-translate matrix from the measured
 * size, the transformOptions pivot flags and the offsets, and applies it with setTransform.
 * setAspectRatio and setResizeType trigger a new layout, while setTransformOptions only stores
 * values that the next onLayout reads.
 */
package com.naver.ads.video.player

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

internal class ResizableTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr) {

    // 0: fit, 1: fixed width, 2: fixed height, 4: fill; any other value keeps the measured size
    private var resizeType: Int = 0

    /**
     * Width divided by height; the default is 16:9, about 1.778.
     */
    private var aspectRatio: Float = 16f / 9f

    /**
     * Bit flags that pick the scale pivot; the default sets both center bits.
     */
    private var transformOptions: Int = TRANSFORM_OPTIONS_DEFAULT
    /**
     * Target content size in pixels; zero or less on an axis leaves that axis unscaled.
     */
    private var targetWidth: Float = 0f
    private var targetHeight: Float = 0f
    /**
     * Pixel offsets added after scaling.
     */
    private var translateX: Float = 0f
    private var translateY: Float = 0f

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val actualWidth = measuredWidth
        val actualHeight = measuredHeight
        // Skipped when neither target is positive, so no transform matrix is set in that case.
        if (!(targetWidth <= 0 && targetHeight <= 0)) {
            val scaleX = if (targetWidth <= 0) {
                1f
            } else {
                // Ratio of target to measured size, e.g. a 540 target on a 1080 measured width
                // gives 0.5.
                targetWidth / actualWidth.toFloat()
            }
            val scaleY = if (targetHeight <= 0) {
                1f
            } else {
                targetHeight / actualHeight.toFloat()
            }
            // Center is tested before right, so when both horizontal bits are set the center pivot
            // wins; with neither set the pivot is the left edge.
            val pivotX = if (transformOptions and TRANSFORM_PIVOT_CENTER_HORIZONTAL == TRANSFORM_PIVOT_CENTER_HORIZONTAL) {
                width.toFloat() / 2f
            } else if (transformOptions and TRANSFORM_PIVOT_RIGHT == TRANSFORM_PIVOT_RIGHT) {
                width.toFloat()
            } else {
                0f
            }
            val pivotY = if (transformOptions and TRANSFORM_PIVOT_CENTER_VERTICAL == TRANSFORM_PIVOT_CENTER_VERTICAL) {
                height.toFloat() / 2f
            } else if (transformOptions and TRANSFORM_PIVOT_BOTTOM == TRANSFORM_PIVOT_BOTTOM) {
                height.toFloat()
            } else {
                0f
            }
            val matrix = matrix
            // setScale replaces the matrix content, so scale and offset are rebuilt from the
            // stored fields on each layout instead of piling up.
            matrix.setScale(scaleX, scaleY, pivotX, pivotY)
            matrix.postTranslate(translateX, translateY)
            setTransform(matrix)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        // sizeDiff is positive when the wanted ratio is wider than the space offered; for
        // 1080x1920 specs at 16:9 it is 1.778 / 0.5625 - 1, about 2.16.
        val widthHeightRatio = widthSpecSize.toFloat() / heightSpecSize.toFloat()
        val sizeDiff = aspectRatio / widthHeightRatio - 1
        when (resizeType) {
            RESIZE_TYPE_FIT -> {
                // With an UNSPECIFIED height mode the height is taken from the width alone.
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    heightSpecSize = (widthSpecSize / aspectRatio).toInt()
                } else if (sizeDiff > 0) {
                    // A ratio wider than the space makes width the limit: 1080 wide at 16:9 gives
                    // a height of 607.
                    heightSpecSize = (widthSpecSize / aspectRatio).toInt()
                } else {
                    // else, our width is scaled to fill the parent view.
                    widthSpecSize = (heightSpecSize * aspectRatio).toInt()
                }
            }
            RESIZE_TYPE_FIXED_WIDTH -> {
                heightSpecSize = (widthSpecSize / aspectRatio).toInt()
            }
            RESIZE_TYPE_FIXED_HEIGHT -> {
                widthSpecSize = (heightSpecSize * aspectRatio).toInt()
            }
            RESIZE_TYPE_FILL -> {
                // Fill grows the other axis instead so the view covers the space: the same
                // 1080x1920 spec at 16:9 gives a width of 3413, wider than the parent.
                if (sizeDiff > 0) {
                    widthSpecSize = (heightSpecSize * aspectRatio).toInt()
                } else {
                    heightSpecSize = (widthSpecSize / aspectRatio).toInt()
                }
            }
        }
        setMeasuredDimension(
            widthSpecSize,
            heightSpecSize
        )
    }

    fun setAspectRatio(aspectRatio: Float) {
        // Negative ratios are ignored, and an unchanged value skips the relayout.
        if (aspectRatio >= 0f && this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio
            requestLayout()
        }
    }

    fun setResizeType(resizeType: Int) {
        if (this.resizeType != resizeType) {
            this.resizeType = resizeType
            requestLayout()
        }
    }

    /**
     * No layout is requested here, so the values apply at the next onLayout; omitted arguments
     * reset to their defaults, which clears any earlier target.
     */
    fun setTransformOptions(
        transformOptions: Int = TRANSFORM_OPTIONS_DEFAULT,
        targetWidth: Float = 0f,
        targetHeight: Float = 0f,
        translateX: Float = 0f,
        translateY: Float = 0f
    ) {
        this.transformOptions = transformOptions
        this.targetWidth = targetWidth
        this.targetHeight = targetHeight
        this.translateX = translateX
        this.translateY = translateY
    }

    /**
     * Resize values match the resizeType comment; transform values are bit masks, and 48 is 16 +
     * 32, which sets both center pivots.
     */
    private companion object {
        const val RESIZE_TYPE_FIT = 0
        const val RESIZE_TYPE_FIXED_WIDTH = 1
        const val RESIZE_TYPE_FIXED_HEIGHT = 2
        const val RESIZE_TYPE_FILL = 4

        const val TRANSFORM_PIVOT_RIGHT = 2
        const val TRANSFORM_PIVOT_BOTTOM = 8
        const val TRANSFORM_PIVOT_CENTER_HORIZONTAL = 16
        const val TRANSFORM_PIVOT_CENTER_VERTICAL = 32
        const val TRANSFORM_OPTIONS_DEFAULT = 48
    }
}
