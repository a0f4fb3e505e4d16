package com.naver.gfpsdk.internal.provider

/**
 * Rendering options for rich media ads.
 *
 * @param updateBackgroundMargins Called to update the background margins.
 * @param updateBackgroundAlpha Called to update the background alpha.
 * @param ndaBackgroundColor Default View background color.
 * @param ndaBackgroundAlpha Default View background alpha.
 * @param minHeightInBottomAlign The minimum height of View to be used for bottom alignment.
 */
data class RichMediaRenderingOptions(
    val updateBackgroundMargins: (Int, Int, Int, Int, Int) -> Boolean,
    val updateBackgroundAlpha: (Float) -> Boolean,
    val ndaBackgroundColor: Int,
    val ndaBackgroundAlpha: Float,
    val minHeightInBottomAlign: Int
)
