/*
 * Reply rows reuse WriterViewHolder for the nickname and set their listeners once in init. The
 * more button forwards the tapped view and the reply at the current position to
 * onCommentLongClick; the like button gets a ScreenClickListener built from this holder.
 */
package com.zalrivia.everytime.ui.article.detail.viewholder

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.ui.click.ScreenClickListener
import databinding.ListItemArticleDetailChildCommentBinding
import com.bumptech.glide.Glide
import com.zalrivia.everytime.ui.article.detail.ArticleDetailCommentListItem

/**
 * Binds one reply row with writer, time, formatted content and like count.
 */
class ChildCommentViewHolder(
    val binding: ListItemArticleDetailChildCommentBinding,
    val onCommentClick: (clickComment: ArticleDetailCommentListItem.ChildComment) -> Unit,
    val onCommentLongClick: (view: View, clickComment: ArticleDetailCommentListItem.ChildComment) -> Unit,
    val onTextFormat: (String) -> SpannableString?
) : WriterViewHolder<ArticleDetailCommentListItem.ChildComment>(binding) {

    /**
     * Hands WriterViewHolder the nickname view used by this layout.
     */
    override val nicknameTextView: TextView
        get() = binding.tvNickname

    init {
        // Lets clickable spans in the formatted reply text respond to taps.
        binding.tvComment.movementMethod = LinkMovementMethod.getInstance()
        // Click listeners are set once per holder in init, not on each bind; the row is read at
        // click time.
        binding.ivMore.setOnClickListener { view ->
            (getItem(bindingAdapterPosition) as? ArticleDetailCommentListItem.ChildComment)?.let { onCommentLongClick(view, it) }
        }
        binding.ivLike.setOnClickListener(ScreenClickListener(this, 9))
    }

    override fun bind(item: ArticleDetailCommentListItem.ChildComment) {
        bindWriter(item)
        Glide.with(binding.root.context)
            .load(item.writer.picture)
            .into(binding.ivProfile)
        binding.tvCreatedAt.text = item.time
        // A null result from onTextFormat shows an empty reply.
        binding.tvComment.text = onTextFormat(item.content)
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
