/*
 * Attaches picked images one at a time in a chain driven by the upload callback. For each reported
 * attach id it records an AttachData, adds a round thumbnail with its own click handler, drops the
 * first image from the shared list and calls onImagesSelected with what remains, so the list
 * shrinks by one each round. An error shows a snackbar and calls finishListener.onProcessed,
 * ending the chain.
 */
package com.norteto.campuspick.ui.article

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.esafirm.imagepicker.model.Image
import com.norteto.campuspick.data.model.AttachData
import com.google.android.material.snackbar.Snackbar
import extensions.withCircleCrop
import java.io.File

@Suppress("NAME_SHADOWING")
class AttachmentListener(
    val activity: CPArticleWriteActivity, val images: MutableList<Image>, val finishListener: CPArticleWriteActivity.ImageProcessCallback
) : CPArticleWriteActivity.ImageUploadCallback {
    override fun onAttachmentAdded(attachId: Long) {
        // The list must not be empty here; first() throws on an empty list.
        val firstImagePath = images.first().path

        activity.binding.attachContainer.visibility = View.VISIBLE

        val attachData = AttachData(attachId)
        activity.attachedImages += attachData
        val imageButton = ImageView(activity)

        // densityDpi / 160 gives pixels per dp, e.g. 480 dpi gives 3, so the thumbnail is 288 px
        // square with a 24 px left margin.
        val density = (activity.resources.displayMetrics.densityDpi / 160f)
        val dimenImage = (density * 96).toInt()
        val layoutParams = LinearLayout.LayoutParams(dimenImage, dimenImage)

        layoutParams.setMargins((density * 8).toInt(), 0, 0, 0)

        imageButton.layoutParams = layoutParams

        // No disk cache, and decoding is capped at the thumbnail size so full-size photos are not
        // held in memory.
        val bitmapRequest = Glide.with(activity).asBitmap().load(File(firstImagePath)).diskCacheStrategy(DiskCacheStrategy.NONE).override(dimenImage, dimenImage).withCircleCrop()

        bitmapRequest.into(imageButton)
        activity.binding.leftLayout.addView(imageButton)
        // The listener gets the same AttachData instance added to attachedImages, together with
        // the thumbnail view.
        imageButton.setOnClickListener(AttachPhotoClickListener(activity, attachId, firstImagePath, attachData, imageButton))

        // Continue with the remaining images
        images.removeFirst()
        // The same list object is passed on, so the next round's first() sees the next image.
        activity.onImagesSelected(images, finishListener)
    }

    override fun onError(resId: Int) {
        val root = activity.binding.bottomLayout

        // With no bottom layout the message is skipped, but onProcessed below still runs.
        if (root != null) {
            val snackbar = Snackbar.make(root, root.context.getString(resId), Snackbar.LENGTH_SHORT)
            snackbar.setTextColor(-1)
            snackbar.setAnchorView(root)
            snackbar.show()
        }

        finishListener.onProcessed()
    }
}
