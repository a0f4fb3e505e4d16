/*
 * Sets up the image picker: folder browsing, with videos and animations included and the camera
 * shown only when permission was granted.
 */
package com.zalrivia.everytime.ui.article.articlewrite

import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerSavePath
import res.StyleResources

class ImagePickerConfigLambda(
    private val activity: ArticleWriteActivity,
    private val hasCameraPermission: Boolean
) : Function1<ImagePickerConfig, Unit> {
    override fun invoke(config: ImagePickerConfig) {
        config.theme = StyleResources.AppTheme_Base
        config.isFolderMode = true
        config.isIncludeVideo = true
        config.isIncludeAnimation = true
        // Total attachments are capped at 20. With 5 already attached, the picker allows 15 more.
        config.limit = 20 - activity.attachItems.size
        config.isShowCamera = hasCameraPermission
        config.savePath = ImagePickerSavePath()
    }
}
