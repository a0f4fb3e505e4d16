/*
 * Glide target that puts a loaded drawable into an ImageView held weakly, doing nothing once the
 * view is gone. It starts GIFs so they animate.
 */
package com.zalrivia.shared.ui.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.lang.ref.WeakReference

internal class ImageViewTarget(
    private val imageViewRef: WeakReference<ImageView>,
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        imageViewRef.get()?.let { imageView ->
            imageView.setImageDrawable(resource)
            if (resource is GifDrawable) resource.start()
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
