/*
 * Binds an article attachment into an image row. It clears the image to a placeholder, labels GIF
 * files with their size, loads the file URL into the image view, and shows a linked caption when
 * there is one. Image clicks go through ViewClickListener kind 0, which reads this holder's bound
 * item and forwards the attachment id.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.text.util.Linkify
import android.view.View
import app.ui.binding.ArticleDetailAttachBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.campuspick.ui.adapter.ArticleDetailAdapter
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.util.AttachmentUtils
import app.res.DrawableRes
import app.text.TextPatterns
import java.lang.ref.WeakReference

class AttachmentViewHolder(
    val binding: ArticleDetailAttachBinding,
    val attachClickListener: ArticleDetailAdapter.OnAttachClickListener,
) : BindingViewHolder<Any>(binding) {

    init {
        binding.image.setOnClickListener(ViewClickListener(this, 0))
    }

    override fun bind(item: Any) {
        val data = item as ArticleDetailListItem.ArticleItem
        // The placeholder goes in first so that a recycled row doesn't keep showing the previous
        // item's image while the new one loads.
        binding.image.setImageResource(DrawableRes.ic_empty_image)
        val gifLabel = binding.tvGifLabel
        val attach = data.attach
        val isGif = AttachmentUtils.isGifFile(attach.fileName.orEmpty())
        
        if (isGif) {
            // Bytes become megabytes with one decimal place; for example, 3,145,728 bytes gives
            // "GIF 3.0MB".
            gifLabel.text = java.lang.String.format("GIF %.1fMB", attach.fileSize / 1024.0f / 1024.0f)
        }
        
        gifLabel.visibility = if (isGif) View.VISIBLE else View.GONE

        // GIF URLs keep only the source data in Glide's disk cache, while other URLs cache both
        // the source and the transformed images.
        val cacheStrategy = if (AttachmentUtils.isGifUrl(attach.fileUrl)) {
            DiskCacheStrategy.DATA
        } else {
            DiskCacheStrategy.ALL
        }
        
        AttachmentUtils.loadIntoImageView(
            binding.root.context,
            WeakReference(binding.image),
            attach.fileUrl.orEmpty(),
            cacheStrategy,
            false,
        )

        val captionView = binding.tvCaption
        // A null or empty caption hides the view. Otherwise HTML breaks are stripped and URL
        // matches are linked under the app's web scheme prefix.
        val hasCaption = attach.caption.orEmpty().length > 0
        if (hasCaption) {
            captionView.text = TextPatterns.stripHtmlBreaks(attach.caption)
            Linkify.addLinks(captionView, TextPatterns.urlPattern, "everytimecampuspickweb://")
        }
        captionView.visibility = if (hasCaption) View.VISIBLE else View.GONE
    }
}
