package extensions

import android.view.View

/** Measures the view at exactly width x height pixels. */
fun View.measureFixedSize(width: Int, height: Int) {
    measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    )
}
