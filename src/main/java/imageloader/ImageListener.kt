package imageloader

import android.graphics.Bitmap

/** Written from its callers: the result of an image request. */
interface ImageListener {
    fun onResponse(imageRequest: ImageRequest, response: Bitmap)
    fun onFailure(imageRequest: ImageRequest, ex: Exception?)
}
