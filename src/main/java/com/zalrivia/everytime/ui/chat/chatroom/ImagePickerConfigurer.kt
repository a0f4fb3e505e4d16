/*
 * Fills in the image picker's settings for the chat room: the app theme, folder browsing,
 * animation excluded, a picker-made save path and at most 20 selections.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerSavePath
import com.zalrivia.everytime.R

internal class ImagePickerConfigurer(
    private val hasCameraPermission: Boolean,
) : (ImagePickerConfig) -> Unit {

    override fun invoke(config: ImagePickerConfig) {
        config.apply {
            theme = R.style.AppTheme
            isFolderMode = true
            isIncludeAnimation = false
            // The camera option follows the permission flag captured at construction and is not
            // re-checked when the picker opens.
            isShowCamera = hasCameraPermission
            limit = 20
            savePath = ImagePickerSavePath()
        }
    }
}
