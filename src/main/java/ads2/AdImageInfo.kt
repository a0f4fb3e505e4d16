/*
 * Describes one ad image as an ImageAsset; requiredWidth and requiredHeight equal width and height
 * unless passed.
 */
package ads2

import android.graphics.drawable.Drawable
import android.net.Uri

open class AdImageInfo(
    override val drawable: Drawable?,
    override val uri: Uri,
    override val scale: Double,
    override val width: Int,
    override val height: Int,
    override val requiredWidth: Int = width,
    override val requiredHeight: Int = height,
) : ImageAsset
