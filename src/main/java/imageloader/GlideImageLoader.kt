/*
 * Loads an Image into an ImageView from its path with Glide, cross-fading it in. Folder entries
 * show the folder placeholder while loading and on error, and every other type shows the image
 * placeholder.
 */
package imageloader

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.esafirm.imagepicker.R
import com.esafirm.imagepicker.features.imageloader.ImageType
import com.esafirm.imagepicker.model.Image

class GlideImageLoader : ImageLoader {
    override fun loadImage(image: Image, imageView: ImageView, imageType: ImageType) {
        // The placeholder and the error drawable are the same, so a failed load looks like one
        // still loading.
        Glide.with(imageView.context)
            .load(image.path)
            .apply(
                RequestOptions.placeholderOf(if (imageType == ImageType.FOLDER) R.drawable.ef_folder_placeholder else R.drawable.ef_image_placeholder)
                    .error(if (imageType == ImageType.FOLDER) R.drawable.ef_folder_placeholder else R.drawable.ef_image_placeholder)
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(imageView)
    }
}
