/*
 * Applies the letter box settings to an image picker config in place: app theme, folder mode, no
 * videos, at most 20 images and a default save path. The camera tile follows hasCameraPermission.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import app.res2.R
import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerSavePath

class ImagePickerConfigurer(
    private val hasCameraPermission: Boolean
) : (ImagePickerConfig) -> Unit {
    override fun invoke(config: ImagePickerConfig) = with(config) {
        theme = R.style.AppTheme
        isFolderMode = true
        isIncludeVideo = false
        isShowCamera = hasCameraPermission
        limit = 20
        savePath = ImagePickerSavePath()
    }
}
