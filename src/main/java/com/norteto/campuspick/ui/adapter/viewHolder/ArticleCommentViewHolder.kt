/*
 * Binds one child-comment row of the article detail list from a VoteItem: its text is linkified,
 * and it shows the profile picture, date, an optional IP and a nickname colored by the author's
 * role. When a swipe detector is supplied, touches on the row layout and on the text are both
 * passed to it. A long press is handled by ArticleLongClickListener.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.text.util.Linkify
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.norteto.campuspick.R
import com.norteto.campuspick.ui.adapter.ArticleDetailAdapter
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem
import com.norteto.campuspick.utils.SwipeGestureDetector
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import app.ui.binding.ChildCommentBinding
import app.text.TextPatterns
import app.text.TimeFormatter

class ArticleCommentViewHolder(
    val binding: ChildCommentBinding,
    gestureDetector: SwipeGestureDetector?,
    val clickListener: ArticleDetailAdapter.OnCommentClickListener
) : BindingViewHolder<Any>(binding) {

    init {
        if (gestureDetector != null) {
            binding.commentLayout.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
            // The text view gets its own listener so that swipes starting on the text also reach
            // the detector.
            binding.content.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
        }
        binding.commentLayout.setOnLongClickListener(ArticleLongClickListener(this))
    }

    override fun bind(item: Any) {
        val item = item as ArticleDetailListItem.VoteItem
        val comment = item.comment

        binding.content.text = TextPatterns.stripHtmlBreaks(comment.text)
        // Only text matching TextPatterns.urlPattern becomes a link, and the given scheme is
        // prepended when a match does not already begin with it.
        Linkify.addLinks(binding.content, TextPatterns.urlPattern, "everytimecampuspickweb://")

        Glide.with(binding.profileImage).load(comment.user.picture)
            .into(binding.profileImage)

        binding.dateText.text =
            TimeFormatter.formatChatDate(comment.createdAt)

        binding.ipText.apply {
            val isIpNotEmpty = !comment.user.ip.isNullOrEmpty()
            // The IP text is set only when an IP exists, and otherwise the view is hidden, so a
            // recycled row does not show a previous comment's IP.
            if (isIpNotEmpty) {
                text = comment.user.ip
            }
            visibility = if (isIpNotEmpty) View.VISIBLE else View.GONE
        }

        binding.nicknameText.apply {
            text = TextPatterns.stripHtmlBreaks(comment.user.nickname)
            setTextColor(
                ContextCompat.getColor(
                    context,
                    when {
                        // The first matching role decides the color, so an admin who is also a
                        // writer gets CPColorPrimary, not CPColorAccent.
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
