/*
 * Horizontal scroll view that lets its child measure wider than the visible area, and keeps
 * ancestors from taking horizontal drags while there is content to scroll. Both measuring
 * overrides give the child an UNSPECIFIED width spec whose size is the available width minus
 * padding, and minus margins and used width in the margin version, clamped at zero. The child's
 * height follows the normal child-spec rules. Touch interception asks the parent to stand back
 * only while scrolling is possible.
 */
package com.naver.gfpsdk.internal.provider.admute

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView

class InterceptingHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private fun canScrollEitherDirection(): Boolean =
        canScrollHorizontally(1) || canScrollHorizontally(-1)

    // Measures the child with an unspecified width limited only by the padding
    override fun measureChild(child: View, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        val childLayoutParams = child.layoutParams
        val parentWidth: Int = paddingLeft + paddingRight
        // For a 200 px width spec and 16 px padding on each side, the child gets 168 in
        // UNSPECIFIED mode; padding wider than the spec gives 0.
        val defaultChildWidth = parentWidth.let { MeasureSpec.getSize(parentWidthMeasureSpec) - it }.let {
            MeasureSpec.makeMeasureSpec(if (it > 0) it else 0, MeasureSpec.UNSPECIFIED)
        }
        val childHeightMeasureSpec =
            ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec, paddingTop + paddingBottom, childLayoutParams.height)
        child.measure(defaultChildWidth, childHeightMeasureSpec)
    }

    // Measures the child with an unspecified width limited by the padding, margins and used width
    override fun measureChildWithMargins(
        child: View,
        parentWidthMeasureSpec: Int,
        parentUsedWidth: Int,
        parentHeightMeasureSpec: Int,
        parentUsedHeight: Int
    ) {
        // The cast throws if the child's layout params are not MarginLayoutParams.
        val childLayoutParams = child.layoutParams as ViewGroup.MarginLayoutParams
        val parentUsedWidthValue: Int =
            (paddingLeft + paddingRight + childLayoutParams.leftMargin + childLayoutParams.rightMargin) + parentUsedWidth
        val defaultChildWidth = parentUsedWidthValue.let { MeasureSpec.getSize(parentWidthMeasureSpec) - it }.let {
            MeasureSpec.makeMeasureSpec(if (it > 0) it else 0, MeasureSpec.UNSPECIFIED)
        }
        val parentUsedHeightValue: Int =
            (paddingTop + paddingBottom + childLayoutParams.topMargin + childLayoutParams.bottomMargin) + parentUsedHeight
        val defaultChildHeight =
            ViewGroup.getChildMeasureSpec(parentHeightMeasureSpec, parentUsedHeightValue, childLayoutParams.height)
        child.measure(defaultChildWidth, defaultChildHeight)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val parent = parent
        if (null != parent) {
            // When the content fits, it returns false without touching the parent, so the touch
            // goes to the children and ancestors may still intercept it.
            if (!canScrollEitherDirection()) {
                return false
            }
            when (ev?.action) {
                // While scrolling is possible, a down event asks ancestors not to intercept the
                // gesture, and up or cancel lifts that request so later gestures are handled
                // normally.
                MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // The superclass still decides whether this view takes over the gesture as a drag.
        return super.onInterceptTouchEvent(ev)
    }
}
