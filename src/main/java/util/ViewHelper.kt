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

    /** The top view of the window the view is in (an activity's decor view once attached). */
    @JvmStatic
    fun getDecorView(view: View): View = view.rootView
}
