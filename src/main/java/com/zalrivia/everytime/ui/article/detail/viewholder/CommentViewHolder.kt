package com.zalrivia.everytime.ui.article.detail.viewholder

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.ui.click.ScreenClickListener
import databinding.CommentBinding
import com.bumptech.glide.Glide
import com.esafirm.imagepicker.features.e_2
import com.zalrivia.everytime.ui.article.detail.ArticleDetailCommentListItem

/**
 * Binds one comment row with writer, time, formatted content and like count.
 */
class CommentViewHolder(
    val binding: CommentBinding,
    val onCommentClick: (clickComment: ArticleDetailCommentListItem.CommentItem) -> Unit,
    val onCommentLongClick: (view: View, clickComment: ArticleDetailCommentListItem.CommentItem) -> Unit,
    val onTextFormat: (String) -> SpannableString?
) : WriterViewHolder<ArticleDetailCommentListItem.CommentItem>(binding) {

    override val nicknameTextView: TextView
        get() = binding.tvNickname

    init {
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        // Click listeners are set once per holder in init, not on each bind.
        binding.btnMore.setOnClickListener(e_2(this, 12))
        binding.btnLike.setOnClickListener(ScreenClickListener(this, 9))
    }

    override fun bind(item: ArticleDetailCommentListItem.CommentItem) {
        bindWriter(item)
        Glide.with(binding.root.context)
            .load(item.writer.picture)
            .into(binding.ivProfile)
        binding.tvTime.text = item.time
        // A null result from onTextFormat leaves the content blank.
        binding.tvContent.text = onTextFormat(item.content)
        binding.tvLikeCount.let { tvLikeCount ->
            if (item.likeCount > 0)
                tvLikeCount.text = item.likeCount.toString()
            tvLikeCount.isVisible = item.likeCount > 0
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
