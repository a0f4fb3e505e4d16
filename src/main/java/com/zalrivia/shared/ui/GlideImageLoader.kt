/*
 * Adapts Glide to the picker's loader interface: each image is decoded from its path as a bitmap,
 * center-cropped to fill the view, and loaded into it.
 */
package com.zalrivia.shared.ui

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import imageloader.ImageLoader
import com.esafirm.imagepicker.features.imageloader.ImageType
import com.esafirm.imagepicker.model.Image

class GlideImageLoader : ImageLoader {

    override fun loadImage(image: Image, imageView: ImageView, imageType: ImageType) {
        Glide.with(imageView.context)
            .asBitmap()
            .load(image.path)
            .transform(CenterCrop())
            .into(imageView)
    }
}
