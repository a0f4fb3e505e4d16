/*
 * Binds an article body item to its views: author picture, nickname colored by role, date,
 * optional IP, counts, attachment badge and clickable body text. Hashtag and URL ranges are found
 * by regex over the formatted text and collected as Span records. They are then sorted by start
 * offset and attached as clickable spans that refer back to this holder. A null listener skips
 * that kind of scan, and a touch callback, if given, receives touches on the body view.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Pair
import android.view.View
import com.bumptech.glide.Glide
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem
import com.norteto.campuspick.ui.adapter.listener.HashTagListener
import com.norteto.campuspick.ui.adapter.listener.UrlClickListener
import com.norteto.campuspick.utils.TouchCallback
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import androidx.core.content.ContextCompat
import databinding.ArticleDetailBodyBinding
import app.text.TimeFormatter
import app.text.TextPatterns
import res.ThemeResourceIds
import style.LineBreakSpan

/**
 * Displays the body of an article's detail view.
 */
class ArticleDetailBodyViewHolder(
    val binding: ArticleDetailBodyBinding,
    touchListener: TouchCallback?,
    val hashTagListener: HashTagListener?,
    val urlListener: UrlClickListener?
) : BindingViewHolder<Any?>(binding) {

    init {
        touchListener?.let {
            // The callback's boolean result is returned to the view, so it decides whether the
            // touch counts as consumed.
            binding.tvBody.setOnTouchListener { _, event -> it.onTouchEvent(event) }
        }
    }

    override fun bind(model: Any?) {
        // Any item type other than Body makes this cast throw ClassCastException.
        val body = model as ArticleDetailListItem.Body
        val binding = this.binding

        Glide.with(binding.ivProfile)
            .load(body.article.user?.picture)
            .into(binding.ivProfile)

        binding.tvNickname.text = TextPatterns.format(body.article.user?.nickname)
        binding.tvDate.text = TimeFormatter.formatChatDate(body.article.createdAt)

        val ip = body.article.user?.ip
        binding.tvUserIp.run {
            // Text is set only when an IP exists.
            if (ip.isNullOrEmpty().not()) {
                text = ip
            }
            // Visibility is reset on every bind, so a recycled view that showed an IP is hidden
            // again for an article without one.
            visibility = if (ip.isNullOrEmpty().not()) View.VISIBLE else View.GONE
        }

        val text = TextPatterns.format(body.article.text)
        binding.tvBody.text = text

        // Wraps the text the TextView now holds in a SpannableString so spans can be attached by
        // offset.
        val spannable = SpannableString.valueOf(binding.tvBody.text)
        val spans = mutableListOf<Span>()

        // The listener itself is not passed on; each clickable span gets this holder instead, and
        // the scan is skipped when no listener is set.
        hashTagListener?.let {
            TextPatterns.hashtagPattern
                .matcher(spannable)
                .run {
                    while (find()) {
                        val txtSpan = Span(Span.TagType.HASH, Pair(start(), end()))
                        spans.add(txtSpan)
                    }
                }
        }

        urlListener?.let {
            TextPatterns.urlPattern
                .matcher(spannable)
                .run {
                    while (find()) {
                        val txtSpan = Span(Span.TagType.URL, Pair(start(), end()))
                        spans.add(txtSpan)
                    }
                }
        }

        // Spans are applied in order of start offset, for example a URL at 0..20 before a hashtag
        // at 25..30. Overlapping matches are both attached.
        spans.sortedBy { it.indexPair.first }
            .toList()
            .forEach {
                val start = it.indexPair.first
                val end = it.indexPair.second
                val tagText = spannable.subSequence(start, end).toString()
                // Guards the one-character lookahead, since for a tag ending at the last index,
                // end + 1 would run past the text.
                if (end < spannable.length) {
                    // Add dummy span to support line break at the end of hashTag
                    if (spannable.subSequence(end, end + 1).toString() == "\n")
                        spannable.setSpan(LineBreakSpan(), end, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                when (it.tagType) {
                    Span.TagType.HASH -> {
                        spannable.setSpan(
                            HashTagClickableSpan(tagText, this),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    Span.TagType.URL ->
                        spannable.setSpan(
                            UrlClickableSpan(tagText, this),
                            start,
                            end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                }
                // Runs once per span. With no matches it never runs, so the plain text stays and
                // the movement method is left as a recycled view had it.
                binding.tvBody.text = spannable
                binding.tvBody.movementMethod = LinkMovementMethod.getInstance()
            }

        binding.tvUpVote.text = body.article.posvote.toString()
        binding.tvComment.text = body.article.commentCount.toString()
        binding.tvScrapCount.text = body.article.scrapCount.toString()

        binding.tvNickname.setTextColor(
            ContextCompat.getColor(
                binding.tvNickname.context,
                when {
                    // The first matching branch wins, so a user flagged both admin and disabled
                    // gets the primary color. A null user falls through to the plain text color.
                    body.article.user?.isAdminUser == true -> ThemeResourceIds.CPColorPrimary
                    body.article.user?.isOrganizationUser == true -> ThemeResourceIds.CPColorPrimaryDark
                    body.article.user?.isCreatorUser == true -> ThemeResourceIds.CPColorPrimaryDark
                    body.article.user?.isDisabledUser == true -> ThemeResourceIds.text_light
                    else -> ThemeResourceIds.text
                }
            )
        )

        // True only for a non-null, non-empty list. When false, both views are hidden and the
        // previous count text is left untouched.
        val hasAttach = body.article.attaches.isNullOrEmpty().not()

        binding.ivAttachIcon.visibility = if (hasAttach) View.VISIBLE else View.GONE
        binding.tvAttachCount.visibility = if (hasAttach) View.VISIBLE else View.GONE

        if (hasAttach) {
            binding.tvAttachCount.text = body.article.attaches?.size.toString()
        }
    }

    /**
     * Records the match kind with its start (inclusive) and end (exclusive) offsets from the
     * matcher.
     */
    data class Span(val tagType: TagType, val indexPair: Pair<Int, Int>) {
        enum class TagType {
            HASH,
            URL
        }
    }
}
