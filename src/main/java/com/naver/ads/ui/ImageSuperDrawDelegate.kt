/*
 * Adapts a NasImageView to SuperDrawCallback by forwarding each drawSuper call to superDraw.
 */
package com.naver.ads.ui

import android.graphics.Canvas

internal class ImageSuperDrawDelegate(private val view: NasImageView) :
    ViewDecorator.SuperDrawCallback {

    override fun drawSuper(canvas: Canvas) {
        view.superDraw(canvas)
    }

}
