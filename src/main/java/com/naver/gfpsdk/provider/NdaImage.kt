/*
 * Image info whose scale is always IMAGE_SCALE_FACTOR. The secondary constructors fill in any
 * missing required size from the image's own size.
 */
package com.naver.gfpsdk.provider

import ads2.AdImageInfo
import android.graphics.drawable.Drawable
import android.net.Uri

class NdaImage(
    drawable: Drawable?,
    uri: Uri,
    width: Int,
    height: Int,
    requiredWidth: Int,
    requiredHeight: Int,
) : AdImageInfo(
    drawable = drawable,
    uri = uri,
    scale = IMAGE_SCALE_FACTOR,
    width = width,
    height = height,
    requiredWidth = requiredWidth,
    requiredHeight = requiredHeight,
) {

    /**
     * Copies the drawable, URI and size from another image but not its scale; IMAGE_SCALE_FACTOR
     * is applied instead.
     */
    constructor(
        image: AdImageInfo,
        requiredWidth: Int,
        requiredHeight: Int,
    ) : this(
        image.drawable,
        image.uri,
        image.width,
        image.height,
        requiredWidth,
        requiredHeight,
    )

    /**
     * The required size equals the actual size. For example, 300×250 gives a required size of
     * 300×250.
     */
    constructor(
        drawable: Drawable?,
        uri: Uri,
        width: Int,
        height: Int,
    ) : this(drawable, uri, width, height, width, height)

    /**
     * Only the required width is given, and the required height falls back to the height. For
     * example, width 300, height 250 and required width 150 give a required size of 150×250.
     */
    constructor(
        drawable: Drawable?,
        uri: Uri,
        width: Int,
        height: Int,
        requiredWidth: Int,
    ) : this(drawable, uri, width, height, requiredWidth, height)

    companion object {
        // Used as the scale of every NdaImage.
        const val IMAGE_SCALE_FACTOR = 2.0
    }
}
