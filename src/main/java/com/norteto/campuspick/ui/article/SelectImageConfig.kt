/*
 * Fills the image picker config in place: app theme, folder browsing, animated images allowed, and
 * the camera tile shown only when camera permission was granted.
 */
package com.norteto.campuspick.ui.article

import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerSavePath

import res.R

internal fun CPArticleWriteActivity.selectImageConfig(
    hasCameraPermission: Boolean,
    config: ImagePickerConfig
) {
    config.theme = R.style.CPAppTheme
    config.isFolderMode = true
    config.isIncludeAnimation = true
    config.isShowCamera = hasCameraPermission
    // At most 20 images in total, counting those already attached.
    config.limit = 20 - attachedImages.size
    // Uses a default save path for captured photos.
    config.savePath = ImagePickerSavePath()
}
