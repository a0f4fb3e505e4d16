package ads2

import android.graphics.drawable.Drawable
import android.net.Uri

/** Written from its implementation (AdImageInfo): an image of a native ad. */
interface ImageAsset {
    val drawable: Drawable?
    val uri: Uri
    val scale: Double
    val width: Int
    val height: Int
    val requiredWidth: Int
    val requiredHeight: Int
}
