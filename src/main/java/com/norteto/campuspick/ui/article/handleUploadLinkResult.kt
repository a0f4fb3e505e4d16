/*
 * Attaches a saved article link to the compose screen as a preview card, or rejects it as a
 * duplicate. Link ids already in attachedLinks get a snackbar instead. A new id is recorded, then
 * a card is inflated, filled with host, title, an optional thumbnail and description, appended to
 * attachLinkContainer and given a click listener. callback.onDone() runs last on both paths, so
 * the caller is always released.
 */
package com.norteto.campuspick.ui.article

import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.campuspick.data.model.response.SaveArticleLinkResult
import com.google.android.material.snackbar.Snackbar

import com.norteto.campuspick.databinding.CPWriteAttachLinkBinding
import res.R
import text.stripHtmlBreaks
import transformation.TopCrop

internal suspend fun CPArticleWriteActivity.handleUploadLinkResult(
    result: SaveArticleLinkResult,
    callback: CPArticleWriteActivity.DoneCallback
) = run {
    val link = result.articleLink
    // attachedLinks holds ids only; the id is recorded before the card is built.
    if (!attachedLinks.contains(link.id)) {
        attachedLinks.add(link.id)
        binding.apply {
            attachLinkContainer.isVisible = true
        }

        // Declared outside apply so the binding made inside can reach the click listener once the
        // view is added.
        var cardItem: CPWriteAttachLinkBinding? = null
        // Inflated with no parent, so its layout params are set by hand below.
        val itemView = (layoutInflater.inflate(R.layout.component_item_write_attach_link, null, false) as LinearLayout).apply {
            cardItem = CPWriteAttachLinkBinding.bind(this)

            // Set layout params.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // A 4dp top margin in pixels. densityDpi / 160 is the dp scale, so 480 dpi gives 4
                // * 3 = 12 px, truncated by toInt.
                setMargins(0, (4 * this@handleUploadLinkResult.resources.displayMetrics.densityDpi / 160f).toInt(), 0, 0)
            }

            // Set texts.
            cardItem!!.linkHostText.text = link.host.stripHtmlBreaks()
            cardItem!!.linkTitleText.text = link.title.stripHtmlBreaks()

            // Set thumbnail image view.
            if (!link.image.isNullOrEmpty()) {
                cardItem!!.linkThumbnailContainer.isVisible = true
                // The thumbnail skips the disk cache and is cropped from the top.
                Glide.with(this@handleUploadLinkResult)
                    .load(link.image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(TopCrop())
                    .into(cardItem!!.linkThumbnailImage)
                // Sits inside the image check, so the video frame appears only when both an image
                // and a youtubeId exist.
                cardItem!!.youtubeThumbnailFrame.isVisible = !link.youtubeId.isNullOrEmpty()
            }

            // Set description.
            if (!link.description.isNullOrEmpty()) {
                cardItem!!.linkDescriptionText.isVisible = true
                cardItem!!.linkDescriptionText.text = link.description.stripHtmlBreaks()
            }
        }
        binding.attachLinkContainer.addView(itemView)
        itemView.setOnClickListener(AttachLinkClickListener(this, link, cardItem!!))

        callback.onDone()
    } else {
        // With no bottomLayout, no message is shown, but onDone still runs.
        binding.bottomLayout?.let {
            val msgRes = R.string.cp_err_duplicate_link
            Snackbar.make(it, it.context.getString(msgRes), Snackbar.LENGTH_SHORT)
                .apply {
                    duration = Snackbar.LENGTH_SHORT
                    setAnchorView(it)
                }
                .show()
        }

        callback.onDone()
    }
}
