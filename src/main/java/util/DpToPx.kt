@file:JvmName("DpToPx")

package util

import android.content.res.Resources
import kotlin.math.roundToInt

/** This many dp in pixels, by the display density. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/** This many dp in pixels. */
fun Int.getDimensionPixel(): Int = dpToPx()
