package common

import android.content.Context

/** Written from its callers: the screen's smaller side in pixels, or null without resources. */
val Context.smallestWidth: Int?
    get() = resources?.displayMetrics?.let { minOf(it.widthPixels, it.heightPixels) }
