// Stand-in for com.esafirm.imagepicker.features.ImagePickerMode (esafirm ImagePicker, not served).
package com.esafirm.imagepicker.features

enum class ImagePickerMode { SINGLE, MULTIPLE }
