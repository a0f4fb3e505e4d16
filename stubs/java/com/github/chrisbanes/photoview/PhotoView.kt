// Stand-in for com.github.chrisbanes.photoview.PhotoView (chrisbanes PhotoView, not served): an
// ImageView that reports taps through setOnViewTapListener (no pinch zoom).
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

fun interface OnViewTapListener {
    fun onViewTap(view: View, x: Float, y: Float)
}

open class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {
    private var viewTapListener: OnViewTapListener? = null
    private var downX = 0f
    private var downY = 0f

    fun setOnViewTapListener(listener: OnViewTapListener?) {
        viewTapListener = listener
        isClickable = listener != null || hasOnClickListeners()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The tap itself is reported from performClick, which a clickable view calls on ACTION_UP.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) { downX = event.x; downY = event.y }
        return super.onTouchEvent(event) || viewTapListener != null
    }

    override fun performClick(): Boolean {
        val handled = super.performClick()
        // Reported at the last down point (a click without a touch reports 0,0).
        viewTapListener?.onViewTap(this, downX, downY)
        return handled || viewTapListener != null
    }
}
