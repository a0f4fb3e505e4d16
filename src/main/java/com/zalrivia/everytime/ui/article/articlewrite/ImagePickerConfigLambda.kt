package com.zalrivia.everytime.ui.article.articlewrite

import com.esafirm.imagepicker.features.ImagePickerConfig
import com.esafirm.imagepicker.features.ImagePickerSavePath
import res.StyleResources

class ImagePickerConfigLambda(
    private val activity: ArticleWriteActivity,
    private val hasCameraPermission: Boolean
) : Function1<ImagePickerConfig, Unit> {
    override fun invoke(config: ImagePickerConfig) {
        config.T = StyleResources.AppTheme_Base
        config.U = true
        config.V = true
        config.X = true
        // 20 minus the current attachment count; for example, 5 attached gives 15.
        config.S = 20 - activity.attachItems.size
        // Passed through from the caller's permission check.
        config.Y = hasCameraPermission
        config.b0 = ImagePickerSavePath()
    }
}
