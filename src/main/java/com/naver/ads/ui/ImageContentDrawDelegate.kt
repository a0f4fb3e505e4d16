/*
 * Adapts a NasImageView to DrawCallback by forwarding content drawing to its superDispatchDraw.
 */
package com.naver.ads.ui

import android.graphics.Canvas

internal class ImageContentDrawDelegate(private val view: NasImageView) :
    ViewDecorator.DrawCallback {

    override fun drawContent(canvas: Canvas) {
        view.superDispatchDraw(canvas)
    }

}
