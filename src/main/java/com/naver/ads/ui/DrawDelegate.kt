/*
 * Forwards content drawing to the target's superDispatchDraw, casting it to NasFrameLayout when
 * kind is 0 and to NasTextView for any other value.
 */
package com.naver.ads.ui

import android.graphics.Canvas
import android.view.View

internal class DrawDelegate(
    private val target: View,
    private val kind: Int,
) : ViewDecorator.DrawCallback {

    override fun drawContent(canvas: Canvas) {
        when (kind) {
            // A target whose type does not match kind throws ClassCastException here.
            0 -> (target as NasFrameLayout).superDispatchDraw(canvas)
            else -> (target as NasTextView).superDispatchDraw(canvas)
        }
    }

}
