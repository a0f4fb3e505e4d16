/*
 * Base for helpers bound to one view, plus three single-method callbacks reaching that view's own
 * measure and draw code.
 */
package com.naver.ads.ui

import android.graphics.Canvas
import android.view.View

abstract class ViewDecorator(val view: View) {

    fun interface SuperDrawCallback {
        fun drawSuper(canvas: Canvas)
    }

    fun interface DrawCallback {
        fun drawContent(canvas: Canvas)
    }

    fun interface MeasureCallback {
        fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
    }

}
