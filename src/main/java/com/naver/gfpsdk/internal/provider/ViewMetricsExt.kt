package com.naver.gfpsdk.internal.provider

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.floor

// Per-view helpers the SDK's views call on themselves (colors, drawables, dp sizes).

internal fun View.getColor(id: Int): Int = ContextCompat.getColor(context, id)

internal fun View.getViewDrawable(id: Int): Drawable? = ContextCompat.getDrawable(context, id)

internal fun View.dpToPxFloor(dp: Float): Float = floor(dp * resources.displayMetrics.density)

internal fun View.dpToPxInt(dp: Number): Int = Math.round(dp.toFloat() * resources.displayMetrics.density)

/** Sets the layout size in pixels, creating layout params when the view has none. */
internal fun View.setPixelSize(width: Int, height: Int) {
    val params = layoutParams
    if (params == null) {
        layoutParams = android.view.ViewGroup.LayoutParams(width, height)
    } else {
        params.width = width
        params.height = height
        layoutParams = params
    }
}

internal object MeasureUtils {
    /** Measures the view at exactly this size in pixels. */
    @JvmStatic
    fun measureExactly(view: View, width: Int, height: Int) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
    }
}

internal object MathUtils {
    @JvmStatic
    fun roundToInt(value: Float): Int = kotlin.math.round(value).toInt()
}

/** A dimension resource in pixels. */
internal fun View.getScaledWidth(dimenId: Int): Int = resources.getDimensionPixelSize(dimenId)

/** A string resource, as shown to the user. */
internal fun View.formatValue(stringId: Int): String = resources.getString(stringId)

/** dp to pixels by this view's display density. */
internal fun View.scaleToPixels(dp: Float): Float = dp * resources.displayMetrics.density

/** pixels to dp by this view's display density. */
internal fun View.convertPxToDp(px: Float): Float = px / resources.displayMetrics.density
