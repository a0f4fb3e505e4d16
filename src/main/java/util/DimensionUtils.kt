package util

/** Dimension helpers called under this name. */
object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = dp.dpToPx()
}
