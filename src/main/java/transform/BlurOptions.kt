package transform

/** Blur applied to a fetched ad image (the blurred backdrop behind a native ad's main image). */
data class BlurOptions(val radius: Int, val sampling: Int)
