package dimens

import android.content.res.Resources
import kotlin.math.roundToInt

/** This many dp as whole pixels of the screen. */
val Int.dpToIntPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()
