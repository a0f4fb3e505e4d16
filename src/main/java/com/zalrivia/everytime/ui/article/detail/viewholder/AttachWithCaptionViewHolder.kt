/*
 * Binds a comment row that holds a single attachment: a GIF size label or a video or uploading
 * duration label, a thumbnail loaded through AttachmentUtils, and an optional caption. The
 * thumbnail click reads the current row when tapped and passes the attachment id to onUserClick.
 */
package com.zalrivia.everytime.ui.article.detail.viewholder

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import androidx.core.view.isVisible
import app.databinding.AttachBinding
import app.text.TimeFormatter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zalrivia.everytime.data.model.Attach
import com.zalrivia.everytime.ui.article.detail.ArticleDetailBodyListItem
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.util.AttachmentUtils
import java.lang.ref.WeakReference

class AttachWithCaptionViewHolder(
    private val binding: AttachBinding,
    val onUserClick: (Long) -> Unit,
    val onCaptionFormat: (String) -> SpannableString?
) : BindingViewHolder<ArticleDetailBodyListItem.CommentItem>(binding) {

    init {
        binding.tvCaption.movementMethod = LinkMovementMethod.getInstance()
        // A thumbnail click opens the attachment viewer at this attachment.
        binding.ivThumbnail
            .setOnClickListener {
                (bindingPositionOrNull?.let { getItem(it) } as? ArticleDetailBodyListItem.CommentItem)?.let { onUserClick(it.attach.id) }
            }
    }

    override fun bind(item: ArticleDetailBodyListItem.CommentItem) {
        val attach = item.attach
        // Only Gif shows the size label; Video and Uploading show the duration label, and any
        // other kind shows neither.
        val isGif = attach is Attach.Gif
        binding.llGifLabelContainer.isVisible = isGif
        binding.tvVideoDuration.isVisible =
            attach is Attach.Video
                    || attach is Attach.Uploading
        if (attach is Attach.Gif) {
            // fileSize is divided by 1024 twice: 2621440 becomes 2.5, shown as "2.5MB" with the
            // default locale's decimal separator.
            val sizeInMb = attach.fileSize.toFloat() / 1024f / 1024f
            binding.tvGifFileSize.text = String.format("%.1fMB", sizeInMb)
        } else if (attach is Attach.Video) {
            binding.tvVideoDuration.text =
                TimeFormatter.formatDurationMinutes(attach.videoDuration)
        } else if (attach is Attach.Uploading) {
            binding.tvVideoDuration.text =
                TimeFormatter.formatDurationMinutes(attach.videoDuration)
        }
        // The ImageView is passed in a WeakReference, so the helper holds it only weakly; GIFs
        // cache source data only, others cache all.
        AttachmentUtils.loadIntoImageView(
            binding.root.context,
            WeakReference(binding.ivThumbnail),
            attach.imageUrl.value,
            if (attach is Attach.Gif) DiskCacheStrategy.DATA else DiskCacheStrategy.ALL,
            true
        )

        binding.tvCaption.let { caption ->
            if (attach.caption.value.isNotEmpty())
                caption.text = onCaptionFormat(attach.caption.value)
            caption.isVisible = attach.caption.value.isNotEmpty()
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
