/*
 * Adapts a NasImageView to MeasureCallback, passing both measure specs unchanged to its
 * superOnMeasure.
 */
package com.naver.ads.ui

internal class ImageMeasureDelegate(
    private val view: NasImageView
) : ViewDecorator.MeasureCallback {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        view.superOnMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
