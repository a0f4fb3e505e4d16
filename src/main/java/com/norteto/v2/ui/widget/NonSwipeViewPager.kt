/*
 * A ViewPager whose pages change only from code. Touch input is ignored, and every setCurrentItem
 * call jumps to the page without animation.
 */
package com.norteto.v2.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeViewPager constructor(
    context: Context,
    attrs: AttributeSet?
) : ViewPager(context, attrs) {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false from both touch hooks means a drag never moves the pager, and touches
        // are never intercepted from child views.
        return false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }

    /**
     * The smoothScroll argument is ignored, so even callers that ask for animation get an
     * immediate page switch.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, false)
    }
}
