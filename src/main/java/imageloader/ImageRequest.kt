package imageloader

import android.net.Uri
import android.os.Bundle
import transform.BlurOptions

/** Written from its callers: an image an ad view asks for. */
data class ImageRequest(
    val uri: Uri,
    val densityFactor: Double = 1.0,
    val transformation: BlurOptions? = null,
    val extra: Bundle? = null,
)
