/*
 * Builds image requests for a source Uri with a fixed 2.0 scale, the optional blur and a Bundle
 * storing the tag under "tag".
 */
package com.naver.gfpsdk.internal.provider

import android.net.Uri
import android.os.Bundle
import imageloader.ImageRequest
import transform.BlurOptions

class TaggedImageRequest(
    val tag: String,
    private val transformation: BlurOptions? = null,
) {

    fun createRequest(source: Uri): ImageRequest {
        val param = Bundle()
        param.putString("tag", tag)
        return ImageRequest(source, 2.0, transformation, param)
    }
}
