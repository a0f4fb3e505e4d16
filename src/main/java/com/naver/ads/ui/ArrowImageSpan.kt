/*
 * Draws a drawable inline in text, fitted to the font's ascent height and centred in the line,
 * with extra space on both sides. getSize reserves the bounds width plus both margins and copies
 * the paint's font metrics into fm, so the line keeps the text's height. draw shifts the image
 * right by the left margin.
 */
package com.naver.ads.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes

class ArrowImageSpan(
    context: Context,
    @DrawableRes resourceId: Int,
    private val marginLeft: Float,
    private val marginRight: Float,
) : ImageSpan(context, resourceId) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        canvas.save()
        val fontMetricsInt = paint.fontMetricsInt
        val rate = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat()
        // The ascent is negative, so negating it gives the height above the baseline.
        val imageHeight = -fontMetricsInt.ascent
        val imageWidth = (imageHeight * rate).toInt()
        // The drawable is only shrunk: a 24x24 image with ascent -12 gets 12x12 bounds, and when
        // the fitted width is not smaller the bounds stay as they were.
        if (imageWidth < drawable.intrinsicWidth) {
            drawable.setBounds(0, 0, imageWidth, imageHeight)
        }
        // Centres the image vertically in the line: top 0, bottom 40 and a 12-pixel-high image
        // give 20 - 6 = 14.
        val transY: Int = (bottom - top) / 2 + top - drawable.bounds.height() / 2
        canvas.translate(x + marginLeft, transY.toFloat())
        drawable.draw(canvas)
        // Pairs with save(), so the translation does not carry over to whatever is drawn after the
        // span.
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val margin = (marginLeft + marginRight).toInt()
        // If reading the drawable or its bounds throws, the reported width falls back to the
        // margins alone.
        return runCatching {
            drawable.bounds.apply {
                fm?.apply {
                    paint.fontMetricsInt.let { fontMetricInt ->
                        ascent = fontMetricInt.ascent
                        descent = fontMetricInt.descent
                        top = fontMetricInt.top
                        bottom = fontMetricInt.bottom
                    }
                }
            }.run { right + margin }
        }.getOrDefault(margin)
    }
}
