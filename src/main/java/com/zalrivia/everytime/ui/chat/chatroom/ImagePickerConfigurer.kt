package com.zalrivia.everytime.ui.chat.chatroom

import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerSavePath
import com.zalrivia.everytime.R

internal class ImagePickerConfigurer(
    private val hasCameraPermission: Boolean,
) : (ImagePickerConfig) -> Unit {

    override fun invoke(config: ImagePickerConfig) {
        config.apply {
            T = R.style.AppTheme
            U = true
            X = false
            // Follows the camera permission passed in at construction; the other values are fixed.
            Y = hasCameraPermission
            S = 20
            b0 = ImagePickerSavePath()
        }
    }
}
