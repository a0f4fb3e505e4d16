/*
 * Forwards measurement to the host view's framework onMeasure, choosing the cast by mode. Mode 0
 * means NasFrameLayout and any other mode means NasTextView, so a mismatched view and mode throw a
 * ClassCastException.
 */
package com.naver.ads.ui

import android.view.View

class OnMeasureDelegate(val view: View, val mode: Int) : ViewDecorator.MeasureCallback {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        when (mode) {
            0 -> {
                (view as NasFrameLayout).superOnMeasure(widthMeasureSpec, heightMeasureSpec)
            }
            else -> {
                (view as NasTextView).superOnMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }
}
