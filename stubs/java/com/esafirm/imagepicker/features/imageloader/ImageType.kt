// Stand-in for com.esafirm.imagepicker.features.imageloader.ImageType (esafirm ImagePicker, not served).
package com.esafirm.imagepicker.features.imageloader

enum class ImageType { FOLDER, GALLERY }
