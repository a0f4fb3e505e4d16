/*
 * Multiplies dp by the display density. The Int extension rounds the result, so 3 dp at a density
 * of 2.625 gives 7.875, which becomes 8.
 */
package common

import android.content.Context

/** dp to pixels by the context's display density. */
fun Context.dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

fun Context.dpToPx(dp: Int): Int = kotlin.math.round(dp * resources.displayMetrics.density).toInt()

@JvmName("dpToPxOf")
fun dpToPx(context: Context, dp: Float): Float = context.dpToPx(dp)

/**
 * Unlike the Int extension, this form returns the unrounded Float.
 */
fun dpToPx(context: Context, dp: Int): Float = context.dpToPx(dp.toFloat())
