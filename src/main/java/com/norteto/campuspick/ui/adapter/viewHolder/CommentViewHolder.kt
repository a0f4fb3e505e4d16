/*
 * Binds a parent-comment row of the article detail list and highlights the selected comment. When
 * the owning ArticleDetailAdapter's selectedCommentId equals this comment's id, the background is
 * set to a fixed tint; otherwise it uses the cp_list_white drawable. When a swipe detector is
 * given, touches on the root go through ForwardingTouchListener and touches on the text go through
 * GestureTouchListener. Long presses go through CommentLongClickListener with type 0.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.graphics.Color
import android.text.util.Linkify
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.norteto.campuspick.R
import com.norteto.campuspick.ui.adapter.ArticleDetailAdapter
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem
import com.norteto.campuspick.utils.SwipeGestureDetector
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import app.ui.binding.ParentCommentBinding
import app.text.TextPatterns
import app.text.TimeFormatter

class CommentViewHolder(
    val binding: ParentCommentBinding,
    gestureDetector: SwipeGestureDetector?,
    val clickListener: ArticleDetailAdapter.OnCommentClickListener
) : BindingViewHolder<Any>(binding) {

    init {
        if (gestureDetector != null) {
            // Type 0 makes ForwardingTouchListener cast its target to SwipeGestureDetector, which
            // is the object passed here.
            binding.root.setOnTouchListener(ForwardingTouchListener(gestureDetector, 0))
            binding.content.setOnTouchListener(GestureTouchListener(gestureDetector))
        }
        // Type 0 has to match this holder, because the listener casts the holder back to
        // CommentViewHolder and the item to CommentItem.
        binding.root.setOnLongClickListener(CommentLongClickListener(this, 0))
    }

    override fun bind(item: Any) {
        val item = item as ArticleDetailListItem.CommentItem
        val comment = item.comment

        (bindingAdapter as? ArticleDetailAdapter)?.let { articleDetailAdapter ->
            if (articleDetailAdapter.selectedCommentId == null || articleDetailAdapter.selectedCommentId != comment.id) {
                binding.background.setBackgroundResource(R.drawable.cp_list_white)
            } else {
                binding.background.setBackgroundColor(
                    Color.parseColor("#fff1ef")
                )
            }
        }

        binding.content.text = TextPatterns.stripHtmlBreaks(comment.text)
        Linkify.addLinks(binding.content, TextPatterns.urlPattern, "everytimecampuspickweb://")

        Glide.with(binding.profileImage).load(comment.user.picture)
            .into(binding.profileImage)

        binding.dateText.text =
            TimeFormatter.formatChatDate(comment.createdAt)

        binding.ipText.apply {
            val isIpNotEmpty = !comment.user.ip.isNullOrEmpty()
            if (isIpNotEmpty) {
                text = comment.user.ip
            }
            // When there is no IP, the view is only hidden and its old text is left as it was.
            visibility = if (isIpNotEmpty) View.VISIBLE else View.GONE
        }

        binding.nicknameText.apply {
            text = TextPatterns.stripHtmlBreaks(comment.user.nickname)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    when {
                        // Order settles overlapping roles: a user flagged as both organization and
                        // disabled gets CPColorPrimaryDark.
                        comment.user.isAdminUser -> R.color.CPColorPrimary
                        comment.user.isOrganizationUser -> R.color.CPColorPrimaryDark
                        comment.user.isCreatorUser -> R.color.CPColorPrimaryDark
                        comment.user.isWriterUser -> R.color.CPColorAccent
                        comment.user.isDisabledUser -> R.color.text_light
                        else -> R.color.text
                    }
                )
            )
        }
    }
}
