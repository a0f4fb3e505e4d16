package util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.TypedValue

/** Written from its callers in the ad SDK code: unit conversion and intent checks. */
object Platform {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Float = dpToPx(context, dp.toFloat())

    /** Whether some installed activity can handle the intent. */
    @JvmStatic
    fun canHandleIntent(context: Context, intent: Intent): Boolean =
        context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
}
