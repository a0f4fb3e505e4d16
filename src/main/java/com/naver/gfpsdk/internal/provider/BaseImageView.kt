/*
 * Image view that loads the AdImageInfo assigned to image, reports the outcome to a render
 * listener, and derives pixel sizes for the ad's required dimensions. Assigning image either hands
 * back its ready drawable or fetches its uri through ImageFetcher. The listener must be set first,
 * because the setter reads it when it runs. The size getters scale the required width and height
 * by the ratio of the drawable's intrinsic height to the info's height.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import ads.ImageLoader
import ads2.AdImageInfo
import imagefetch.ImageFetcher
import imageloader.ImageListener
import imageloader.ImageRequest

open class BaseImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var image: AdImageInfo? = null
        set(value) {
            // A null image is stored without any callback or fetch.
            if (value != null) {
                val drawable = value.drawable
                // A ready drawable is reported straight away only when a listener exists; with no
                // listener the image is fetched anyway.
                if (drawable != null && renderListener != null) {
                    renderListener!!.onLoadSucceeded(this, drawable)
                } else {
                    renderListener?.onLoadStarted(this)
                    // The fetched bitmap is passed to the listener wrapped in a BitmapDrawable;
                    // this view's own drawable is not set here.
                    ImageFetcher.fetch(ImageRequest(value.uri, value.scale), object : ImageListener {
                        override fun onFailure(request: ImageRequest, e: Exception?) {
                            renderListener?.onLoadFailed(
                                this@BaseImageView,
                                e?.message ?: "Failed to request image."
                            )
                        }

                        override fun onResponse(request: ImageRequest, response: Bitmap) {
                            renderListener?.onLoadSucceeded(
                                this@BaseImageView,
                                BitmapDrawable(context.resources, response)
                            )
                        }
                    })
                }
            }
            field = value
        }

    private var renderListener: ImageLoader.Callback? = null

    fun setRenderListener(renderListener: ImageLoader.Callback) {
        this.renderListener = renderListener
    }

    /** The size the ad asks the image to be shown at, in pixels. */
    val desiredImageWidth: Int
        get() = requiredWidthPx

    val desiredImageHeight: Int
        get() = requiredHeightPx

    /**
     * Example: image height 100, required width 50 and drawable intrinsic height 200 give a ratio
     * of 2.0 and 100 px; with no image the result is 0.
     */
    val requiredWidthPx: Int
        get() = if (image != null) MathUtils.roundToInt(
            image!!.requiredWidth
                .toFloat() * scaleRatio
        ) else 0

    val requiredHeightPx: Int
        get() = if (image != null) MathUtils.roundToInt(
            image!!.requiredHeight
                .toFloat() * scaleRatio
        ) else 0

    /**
     * Before a drawable is set, imageHeight falls back to image.height, so the ratio is 1.
     */
    val scaleRatio: Float
        get() = if (image != null) imageHeight / image!!.height.toFloat() else 0f

    val imageHeight: Int
        get() = drawable?.intrinsicHeight ?: (image?.height ?: 0)

    val imageWidth: Int
        get() = drawable?.intrinsicWidth ?: (image?.width ?: 0)
}
