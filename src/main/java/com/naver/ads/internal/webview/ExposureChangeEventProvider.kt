/*
 * Builds a JavaScript call that reports ad exposure to the page with the exposed percentage, the
 * visible rectangle or null, and occlusion rectangles always set to null.
 */
package com.naver.ads.internal.webview

import android.graphics.Rect
import java.util.Locale
import app.mraid.MraidJavascriptBridge

internal class ExposureChangeEventProvider(
    private val exposedPercentage: Double,
    private val visibilityTracker: MraidJavascriptBridge,
    private val visibleRect: Rect?
) : () -> String {

    override fun invoke(): String {
        // Example: 50.0 with Rect(10, 20, 110, 70) gives 'exposedPercentage':50.0 and x 10, y 20,
        // width 100, height 50, taken as the caller gives them.
        return StringBuilder("exposureChangeEvent({")
            .append("'exposedPercentage':")
            // Locale-independent so the decimal separator stays valid in JavaScript
            .append(String.format(Locale.ROOT, "%.1f", exposedPercentage))
            .append(",'visibleRectangle':")
            .append(visibleRect?.run {
                "{'x':${visibleRect.left}, 'y':${visibleRect.top}, 'width':${visibleRect.width()}, 'height':${visibleRect.height()}}"
            } ?: "null")
            .append(",'occlusionRectangles':null")
            .append("})")
            .toString()
    }
}
