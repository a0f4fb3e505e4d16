package viewutil

import android.view.View

/** Written from its callers: measures the view at exactly this size. */
fun View.layoutWith(width: Int, height: Int) {
    measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    )
}
