// Stand-in for com.esafirm.imagepicker.features.ImagePickerConfig and its builder function
// (esafirm ImagePicker 3.x, not served): the options the app sets. The stand-in picker reads
// mode and limit; the others are kept so the callers compile and behave as configured.
package com.esafirm.imagepicker.features

class ImagePickerConfig(
    var mode: ImagePickerMode = ImagePickerMode.MULTIPLE,
    var theme: Int? = null,
    var limit: Int = 999,
    var isShowCamera: Boolean = true,
    var savePath: ImagePickerSavePath = ImagePickerSavePath(),
    var isOnlyVideo: Boolean = false,
    var isIncludeVideo: Boolean = false,
    var isIncludeAnimation: Boolean = false,
    var isFolderMode: Boolean = false,
    var isReturnAfterCapture: Boolean = true,
)

fun ImagePickerConfig(builder: ImagePickerConfig.() -> Unit): ImagePickerConfig =
    ImagePickerConfig().apply(builder)
