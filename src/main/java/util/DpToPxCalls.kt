@file:JvmName("DpToPxCalls")

package util

/** dp in pixels, by the display density. */
fun dpToPx(dp: Int): Int = dp.dpToPx()
