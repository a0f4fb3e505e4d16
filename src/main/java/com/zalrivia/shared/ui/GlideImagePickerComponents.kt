/*
 * Gives the image picker its default components, built on the application context, but with a
 * Glide-backed loader.
 */
package com.zalrivia.shared.ui

import android.content.Context
import com.esafirm.imagepicker.features.DefaultImagePickerComponents
import imageloader.ImageLoader

/**
 * Glide 라이브러리를 갤러리 뷰어 이미지에 적용하는 클래스
 * */
class GlideImagePickerComponents(context: Context) : DefaultImagePickerComponents(context.applicationContext){

    /**
     * The getter builds a new loader on every access.
     */
    override val imageLoader: ImageLoader
        get() = GlideImageLoader()
}
