package com.naver.gfpsdk.internal.provider

import ads2.AdImageInfo
import com.naver.gfpsdk.internal.NativeData.Link
import com.naver.gfpsdk.internal.Style

/**
 * Only image is required; equality and copy cover all five properties.
 */
data class ImageResource(
    override val key: String,
    override val link: Link? = null,
    val image: AdImageInfo,
    val altText: String? = null,
    val style: Style? = null,
) : RenderableAd {

    /** The image and its alt text under the names renderers and templates read. */
    val imageValue: AdImageInfo get() = image
    val altTextValue: String? get() = altText
}
