package imageloader

import android.net.Uri

/** Written from its callers: an image an ad view asks for. */
data class ImageRequest(val uri: Uri)
