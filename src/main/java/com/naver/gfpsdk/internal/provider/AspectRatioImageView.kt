/*
 * Image view fixed to CENTER_CROP whose onMeasure fits a desired box and the image size into the
 * parent's specs while keeping their proportions. Landscape images (width >= height) scale from
 * the available height and cap the width. Portrait images scale from the available width and cap
 * the height. When any desired or image dimension is not positive, normal ImageView measuring
 * applies. The nested factory implements ImageLoader by building one of these views per image.
 */
package com.naver.gfpsdk.internal.provider

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import ads.ImageLoader
import ads2.AdImageInfo

class AspectRatioImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseImageView(context, attrs, defStyleAttr) {

    init {
        this.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (desiredImageWidth > 0 && desiredImageHeight > 0 && imageWidth > 0 && imageHeight > 0) {
            var outWidth = MeasureSpec.getSize(widthMeasureSpec)
            var outHeight = MeasureSpec.getSize(heightMeasureSpec)

            var desiredWidth = desiredImageWidth
            var desiredHeight = desiredImageHeight
            var scaledImageWidth: Int = imageWidth
            var scaledImageHeight: Int = imageHeight
            if (imageWidth >= imageHeight) {  // 가로 방향일 때
                // Example: desired 300x200, image 600x400, spec height 100 gives scale 0.5,
                // desiredWidth 150 and scaledImageWidth 300.
                if (outHeight in 1..<desiredHeight) {
                    val scale = outHeight.toFloat() / desiredHeight
                    desiredWidth = (desiredWidth * scale).toInt()
                    scaledImageWidth = (scaledImageWidth * scale).toInt()
                } else {
                    // A spec height of 0, or one at least the desired height, is replaced by the
                    // desired height.
                    outHeight = desiredHeight
                }
                if (outWidth >= desiredWidth) {
                    // The width is capped at the scaled image width, e.g. 400 becomes 300 in the
                    // example above.
                    if (outWidth > scaledImageWidth) {
                        outWidth = scaledImageWidth
                    }
                } else {
                    // With too little width, the height follows the desired box's ratio: width 150
                    // with desired 300x200 gives 150 / 1.5 = 100.
                    outHeight = (outWidth / (desiredWidth.toFloat() / outHeight)).toInt()
                }
            } else {  // 세로 방향일 때
                // Portrait images scale by the ratio of the available width to the desired width.
                val scale = outWidth.toFloat() / desiredWidth
                if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                    // With no height constraint, the height is just the image height at that width
                    // scale.
                    outHeight = (scaledImageHeight * scale).toInt()
                } else {
                    // The desired box and the image height are rescaled to the spec width, so the
                    // checks below compare against the space actually offered.
                    if (outHeight >= desiredHeight || outWidth in 1..<desiredWidth) {
                        desiredHeight = (desiredHeight * scale).toInt()
                        scaledImageHeight = (scaledImageHeight * scale).toInt()
                        desiredWidth = outWidth
                    }
                    if (outHeight >= desiredHeight) {
                        if (outHeight > scaledImageHeight) {
                            outHeight = scaledImageHeight
                        }
                    } else {
                        // When the height is short, the width shrinks so that the box keeps the
                        // desired ratio at that height.
                        outWidth = (desiredWidth.toFloat() / desiredHeight * outHeight).toInt()
                    }
                }
            }
            setMeasuredDimension(outWidth, outHeight)
        } else {
            // Reached when any desired or image size is zero or negative.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Creates a fresh view for each call, attaches the caller's callback and then assigns the
     * image.
     */
    class DefaultImageViewFactory : ImageLoader {
        override fun loadImage(
            context: Context, image: AdImageInfo, renderListener: ImageLoader.Callback
        ): ImageView {
            val imageView = AspectRatioImageView(context)
            imageView.setRenderListener(renderListener)
            imageView.image = image
            return imageView
        }
    }
}
