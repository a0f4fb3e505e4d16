package sizing

import android.view.View
import android.view.ViewGroup

/**
 * Sizes a child of a slot template: a container takes exactly the size given (layout params and
 * measure), a text view is measured within it, so the template can lay them out by measured size.
 */
fun layoutContainerParams(view: View, width: Int, height: Int) {
    val params = view.layoutParams ?: ViewGroup.LayoutParams(width, height)
    params.width = width
    params.height = height
    view.layoutParams = params
    view.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    )
}

fun layoutTextParams(view: View, width: Int, height: Int) {
    view.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
    )
}
