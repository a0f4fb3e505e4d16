/*
 * A single-method contract for drawing an Image into an ImageView, varied by ImageType.
 */
package imageloader

import android.widget.ImageView
import com.esafirm.imagepicker.features.imageloader.ImageType
import com.esafirm.imagepicker.model.Image

interface ImageLoader {
  fun loadImage(image: Image, imageView: ImageView, imageType: ImageType)
}
