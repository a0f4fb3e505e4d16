package adwebview

/** Written from its callers: the size of an ad web view in pixels, or a LayoutParams constant. */
data class AdSize(val width: Int, val height: Int)
