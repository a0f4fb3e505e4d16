package util

import android.view.View
import android.view.ViewGroup

/** View helpers of the ad bridges; written from their callers. */
object ViewHelper {
    /** Removes the view from its parent, if it has one, so it can be added elsewhere. */
    @JvmStatic
    fun detachFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
