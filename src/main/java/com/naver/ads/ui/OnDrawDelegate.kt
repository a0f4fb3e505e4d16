/*
 * Reaches the framework draw of the host view. Mode 0 casts to NasFrameLayout, and any other mode
 * casts to NasTextView.
 */
package com.naver.ads.ui

import android.graphics.Canvas
import android.view.View

class OnDrawDelegate(val view: View, val mode: Int) : ViewDecorator.SuperDrawCallback {
    override fun drawSuper(canvas: Canvas) {
        when (mode) {
            0 -> {
                (view as NasFrameLayout).superDraw(canvas)
            }
            else -> {
                (view as NasTextView).superDraw(canvas)
            }
        }
    }
}
