package compat

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

/** View settings that exist from API 26 on, applied to the ad mute view. */
object ViewCompat26 {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun configure(view: View) {
        // No focus highlight drawn over the ad's overlay when it takes focus.
        view.setDefaultFocusHighlightEnabled(false)
    }
}
