package common

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration

/** Written from its callers: the activity's current orientation as an ActivityInfo screen orientation, null when undefined. */
fun Activity.getOrientation(): Int? = when (resources.configuration.orientation) {
    Configuration.ORIENTATION_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    Configuration.ORIENTATION_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    else -> null
}
