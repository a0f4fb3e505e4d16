/*
 * Holds the path and paint that drawMasked paints over the super draw inside a layer, so pixels
 * outside the rounded corners are removed.
 */
package com.naver.ads.ui

import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.view.View

internal class MaskPainter(
    view: View,
    val superDrawDispatcher: ViewDecorator.SuperDrawCallback
) : ViewDecorator(view) {

    val path = Path()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        // From API 28 the path is inverse-filled, so CLEAR erases outside the corners. Earlier
        // versions use DST_IN, which keeps only the layer pixels under the path.
        xfermode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        } else {
            PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
    }

}
