/*
 * Draws a rounded background and an optional blurred outer shadow after the view's normal drawing,
 * styled from a StyleRecord. applyStyle turns the style into pixel sizes, colors and 0–255 alphas
 * kept in fields that draw reads on each pass. The shadow's alpha tracks the background alpha, so
 * setAlpha fades both.
 */
package com.naver.gfpsdk.internal

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import ads.ViewMetrics
import kotlin.math.roundToInt

class RoundShadowView : View, ViewMetrics {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)


    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var backgroundColor: Int? = null
    private var shadowColor: Int? = null
    private var shadowOffsetX: Float = 0f
    private var shadowOffsetY: Float = 0f
    private var shadowSpread: Float = 0f
    private var cornerRadius: Float = 0f

    // 스타일의 배경 알파(0~255). 실제 shadow 알파 = min(backgroundAlpha / shadowAlphaNormalized, 1) * shadowAlpha
    private var shadowAlphaNormalized: Float = 0f

    private var backgroundAlpha: Int = 0
    private var shadowAlpha: Int = 0

    var marginEdgeFlags: Int = 0

    /**
     * Colors are reset first, so a blank or missing color turns off that layer. A bad background
     * color stops parsing before the shadow color is read. Example: alpha 0.5 and shadowAlpha 0.4
     * give backgroundAlpha 128, a normalizer of 127.5 and shadowAlpha 102.
     */
    fun applyStyle(style: StyleRecord?) {
        backgroundColor = null
        shadowColor = null
        runCatching {
            style?.bgColor?.takeIf { it.isNotBlank() }?.let { backgroundColor = Color.parseColor(it) }
            style?.shadowColor?.takeIf { it.isNotBlank() }?.let { shadowColor = Color.parseColor(it) }
        }
        shadowOffsetX = dpToPxFloor(style?.shadowX.toFloatOrZero())
        shadowOffsetY = dpToPxFloor(style?.shadowY.toFloatOrZero())
        shadowSpread = dpToPxFloor(style?.shadowBlur.toFloatOrZero())
        cornerRadius = dpToPxFloor(style?.radius.toFloatOrZero())

        backgroundAlpha = (style?.alpha.toFloatOrZero() * 255).roundToInt()
        shadowAlphaNormalized = style?.alpha.toFloatOrZero() * 255
        shadowAlpha = (style?.shadowAlpha.toFloatOrZero() * 255).roundToInt()
    }

    /**
     * Overrides View alpha without calling super, so only backgroundAlpha changes. setAlpha(0.25f)
     * gives 64, and with the example style the shadow drops from 102 to about 51.
     */
    override fun setAlpha(alpha: Float) {
        backgroundAlpha = (alpha * 255).roundToInt()
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)

        // A style alpha of 0 makes the ratio 0/0 = NaN, which is handled below, or x/0 = infinity,
        // which the cap turns into 1.
        shadowColor?.let { shadowColor ->
            val calculatedAlphaRatio = (backgroundAlpha.toFloat() / shadowAlphaNormalized).coerceAtMost(1f)
            // 비율을 구할 수 없으면(NaN) 뷰의 alpha 를 사용합니다.
            val finalShadowAlpha = ((calculatedAlphaRatio * shadowAlpha).takeUnless { it.isNaN() }
                ?: (alpha * shadowAlpha)).roundToInt()

            // Only the top-left edge takes the offset, so a positive offset shrinks the shape
            // instead of moving it.
            val rect = RectF(
                shadowOffsetX, shadowOffsetY, width.toFloat(), height.toFloat()
            )

            paint.color = shadowColor

            // 플래그: 1 = left, 2 = right, 4 = top, 8 = bottom 마진을 블러 크기 후보에 포함합니다.
            val minMarginSize = (mutableListOf(shadowSpread).apply {
                if ((marginEdgeFlags and 4) == 4) add((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin?.toFloat() ?: 0f)
                if ((marginEdgeFlags and 8) == 8) add((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin?.toFloat() ?: 0f)
                if ((marginEdgeFlags and 1) == 1) add((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin?.toFloat() ?: 0f)
                if ((marginEdgeFlags and 2) == 2) add((layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin?.toFloat() ?: 0f)
            }.minOrNull() ?: shadowSpread).coerceAtLeast(0.01f)

            // The blur radius is the smallest of the spread and the flagged margins, with
            // non-margin layout params counting as 0. It is raised to 0.01 because BlurMaskFilter
            // needs a positive radius. Spread 12 with top 8 and bottom 20 flagged gives 8.
            paint.maskFilter = BlurMaskFilter(minMarginSize, BlurMaskFilter.Blur.OUTER)
            paint.alpha = finalShadowAlpha
            paint.style = Paint.Style.FILL
            canvas?.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }

        // Drawn after the shadow so the background covers the shape's interior. The mask filter is
        // cleared because the paint is shared with the shadow pass.
        backgroundColor?.let { backgroundColor ->
            val rect = RectF(
                0f, 0f, width.toFloat(), height.toFloat()
            )
            paint.color = backgroundColor
            paint.maskFilter = null
            paint.alpha = backgroundAlpha
            paint.style = Paint.Style.FILL
            canvas?.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        }
    }

    companion object {
        private fun Number?.toFloatOrZero() = this?.toFloat() ?: 0f
    }
}
