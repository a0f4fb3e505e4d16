// Stand-in for com.esafirm.imagepicker.features.DefaultImagePickerComponents (esafirm ImagePicker,
// not served): the components holder an app subclasses to plug in its image loader.
package com.esafirm.imagepicker.features

import android.content.Context
import android.widget.ImageView
import com.esafirm.imagepicker.features.imageloader.ImageType
import com.esafirm.imagepicker.model.Image
import imageloader.ImageLoader

open class DefaultImagePickerComponents(context: Context) {
    open val appContext: Context = context.applicationContext ?: context

    open val imageLoader: ImageLoader = object : ImageLoader {
        override fun loadImage(image: Image, imageView: ImageView, imageType: ImageType) {
            imageView.setImageURI(android.net.Uri.parse(image.path))
        }
    }
}
