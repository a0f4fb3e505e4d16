/*
 * Reports a margin ad's impression only after Glide has delivered its image, and reveals the ad
 * view at the same moment. Both callbacks return false, so Glide still sets the image or failure
 * drawable on the target itself.
 */
package com.zalrivia.everytime.ui.adapter

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zalrivia.everytime.data.model.Sections
import databinding.SectionComponentMarginAdBinding

class AdImageLoadListener(
    val binding: SectionComponentMarginAdBinding,
    val adapter: HomeListAdapter,
    val advertisement: Sections.Section.Advertisement,
) : RequestListener<Drawable> {

    /**
     * On failure the ad view keeps its current visibility and no load is reported.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        binding.ivAd.visibility = View.VISIBLE

        val identifier = "android-everytime-${advertisement.identifier}"
        // The image name is the last path segment of src, so "a/b/c.png" gives "c.png", and a src
        // with no slash is used whole.
        val imageName = advertisement.src.split("/").last()

        HomeListAdapter.onAdLoaded(adapter, identifier, imageName)

        return false
    }
}
