/*
 * Glide listener for the caption screen's image: when the image is ready it opens the keyboard on
 * the caption field. Both callbacks return false, so Glide still applies the resource or the
 * failure to the target itself.
 */
package com.norteto.campuspick.ui.article

import android.graphics.drawable.Drawable
import binding.CPActivityAddAttachCaptionBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zalrivia.shared.ui.util.KeyboardUtils

@Suppress("NAME_SHADOWING")
class CaptionImageLoadListener(
    val captionBinding: CPActivityAddAttachCaptionBinding
) : RequestListener<Drawable> {
    /**
     * A failed load leaves the keyboard closed.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        captionBinding.etCaption.let { KeyboardUtils.showKeyboard(it) }
        return false
    }
}
