/*
 * Holds the aspect-ratio settings: a ratio that starts at -1f and a resize mode that starts at
 * FIT. It also holds a Runnable whose only effect is to clear its own isScheduled flag.
 */
package com.naver.ads.ui

import android.view.View

class AspectRatioDecorator(
    view: View,
    val measureCallback: ViewDecorator.MeasureCallback,
) : ViewDecorator(view) {

    val resetRunnable = ResetRunnable()
    var aspectRatio: Float = -1f
    var resizeMode: ResizeMode = ResizeMode.FIT

    inner class ResetRunnable : Runnable {
        var isScheduled: Boolean = false

        override fun run() {
            isScheduled = false
        }
    }

    enum class ResizeMode(val key: Int) {
        FIT(0),
        FIXED_WIDTH(1),
        FIXED_HEIGHT(2),
        ZOOM(3),
        FILL(4);

        companion object {
            @JvmStatic
            fun parse(key: Int): ResizeMode? {
                return values().firstOrNull { it.key == key }
            }
        }
    }
}
