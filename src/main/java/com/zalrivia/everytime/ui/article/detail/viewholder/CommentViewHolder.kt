/*
 * Binds a top-level comment row: writer through WriterViewHolder2, profile image, created time,
 * formatted content, like count and a liked background. Three listeners set in init route row
 * taps, the more button and the like button to callbacks with the current comment or its id.
 * Deleted comments keep their content line but hide the time and the menu group.
 */
package com.zalrivia.everytime.ui.article.detail.viewholder

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.zalrivia.everytime.ui.article.detail.ArticleDetailCommentListItem
import databinding.ListItemArticleDetailCommentBinding
import app.res2.ColorResources

class CommentViewHolder(
    private val binding: ListItemArticleDetailCommentBinding,
    val onCommentClick: (item: ArticleDetailCommentListItem.CommentItem) -> Unit,
    val onCommentMenuClick: (view: View, item: ArticleDetailCommentListItem.CommentItem) -> Unit,
    val onLikeClick: (commentId: Long) -> Unit,
    val formatContent: (content: String) -> SpannableString
) : WriterViewHolder2<ArticleDetailCommentListItem.CommentItem>(binding) {

    init {
        binding.apply {
            tvComment.movementMethod = LinkMovementMethod.getInstance()

            // The row is read at click time, so a recycled holder acts on its current comment.
            clBackgroundContainer.setOnClickListener { currentItem()?.let(onCommentClick) }
            ivMore.setOnClickListener { view -> currentItem()?.let { onCommentMenuClick(view, it) } }
            ivLike.setOnClickListener { currentItem()?.let { onLikeClick(it.id) } }
        }
    }

    /**
     * This layout's nickname view, supplied to WriterViewHolder2.
     */
    override val nicknameView: TextView
        get() = binding.tvNickname

    /**
     * Null when the item at the holder's position is not a CommentItem, so the click is ignored.
     */
    private fun currentItem() = getItem(bindingAdapterPosition) as? ArticleDetailCommentListItem.CommentItem

    override fun bind(item: ArticleDetailCommentListItem.CommentItem) {
        super.bindWriter(item)
        binding.apply {
            Glide.with(root.context).load(item.writer.picture).into(ivProfile)

            tvCreatedAt.run {
                isVisible = !item.isDeleted
                if (!item.isDeleted) {
                    setText(item.createdAt)
                }
            }
            grCommentMenu.isGone = item.isDeleted

            tvComment.text = formatContent(item.content)

            tvLikeCount.run {
                isVisible = item.likeCount > 0
                // isVisible was just set from likeCount, so text is written only when the count is
                // positive; 7 shows "7".
                if (isVisible) {
                    setText(item.likeCount.toString())
                }
            }

            // Liked comments get red100 as background, others gray0; getColor with a null theme
            // reads the plain color resource.
            clBackgroundContainer.setBackgroundColor(root.context.resources.getColor(if (item.isLiked) ColorResources.red100 else ColorResources.gray0, null))
        }
    }
}
