/*
 * Packs a URI, an optional blur option, a fixed 2.0 value and a Bundle holding the tag into an
 * ImageRequest.
 */
package ads

import android.net.Uri
import android.os.Bundle
import imageloader.ImageRequest
import transform.BlurOptions

class RequestFactory {
    fun createRequest(uri: Uri, tag: String, blurType: BlurOptions? = null) = ImageRequest(
        uri,
        2.0,
        blurType,
        Bundle().apply { putString("tag", tag) },
    )
}
