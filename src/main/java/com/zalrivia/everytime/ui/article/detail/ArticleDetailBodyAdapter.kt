/*
 * Adapts a list of article-detail rows into a RecyclerView, choosing a view holder and layout
 * binding for each ViewType and routing each holder's clicks to one ArticleDetailListener.
 * Text-bearing holders get buildTextToSpannableString as a callback, which turns raw text into a
 * SpannableString with clickable URL spans and, for the article body, hashtag spans. Clicks on
 * those spans come back through UrlSpan and HashTagSpan to the link opener and to hashTagListener.
 * The community board ad holder is built once in onAttachedToRecyclerView, so the adapter must be
 * attached before that row type is requested.
 */
package com.zalrivia.everytime.ui.article.detail

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.adapter.CommunityBoardAdViewHolder
import com.zalrivia.everytime.ui.article.detail.ArticleDetailBodyListItem.ViewType
import com.zalrivia.everytime.ui.article.detail.viewholder.ArticleBodyViewHolder
import com.zalrivia.everytime.ui.article.detail.viewholder.ArticleDetailAttachListViewHolder
import com.zalrivia.everytime.ui.article.detail.viewholder.ArticleDetailHeaderViewHolder
import com.zalrivia.everytime.ui.article.detail.viewholder.ArticleManageViewHolder
import com.zalrivia.everytime.ui.article.detail.viewholder.AttachWithCaptionViewHolder
import com.zalrivia.everytime.ui.article.detail.viewholder.ArticleItemViewHolder
import com.zalrivia.everytime.util.EverytimeAdManager
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.HashTagSpan as EverytimeHashTagSpan
import com.zalrivia.everytime.util.UrlClickableSpan
import com.zalrivia.shared.ui.EmptyClickableSpan
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.VoidViewHolder
import app.databinding.ArticleBodyBinding
import app.databinding.ArticleInfoBinding
import app.databinding.ArticleManageBinding
import app.databinding.AttachBinding
import app.databinding.BestCommentBinding
import app.databinding.DualRecyclerBinding
import app.text.TextPatterns
import viewbinding.ListItemCommentCommunityBoardAdBinding
import viewbinding.ListItemQuestionArticleDescBinding

class ArticleDetailBodyAdapter(
    private val adManager: EverytimeAdManager,
    private val onUrlTagClickListener: ArticleDetailLinkOpener,
    private val listener: ArticleDetailListener,
    private val faParams: () -> List<EverytimeAnalyticsUtils.EverytimeFAParam>
) : MultiTypeListAdapter<ArticleDetailBodyListItem, ViewType>({
    /**
     * Identity key for list diffing: article rows by body text, comment rows by attach id,
     * attach-list rows by the string form of their id list (e.g. "[3, 7]"), and every other row by
     * its view type alone.
     */
    when (it) {
        is ArticleDetailBodyListItem.ArticleItem -> it.body
        is ArticleDetailBodyListItem.CommentItem -> it.attach.id
        is ArticleDetailBodyListItem.AttachListItem -> it.attachList.map { attach -> attach.id }.toString()
        else -> it.viewType
    }
}, null) {
    // Also switches article-body hashtag linking on or off: while null, no hashtag spans are
    // built, and clicks on existing HashTagSpans are dropped.
    var hashTagListener: ArticleDetailCallback? = null

    // Set only in onAttachedToRecyclerView; reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var communityBoardAdViewHolder: CommunityBoardAdViewHolder<ArticleDetailBodyListItem>

    override fun createViewHolder(
        viewType: ViewType,
        parent: ViewGroup
    ): BindingViewHolder<*> {
        return when (viewType) {
            ViewType.ARTICLE -> {
                val binding = ArticleBodyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The body callback asks for hashtags only when a hashtag listener is set at bind
                // time, so the same text can render differently before and after one is assigned.
                ArticleItemViewHolder(binding) { body ->
                    buildTextToSpannableString(parent.context, body, null != hashTagListener)
                }
            }
            // Every request for this type returns the same prebuilt holder instance rather than
            // inflating a new one.
            ViewType.COMMUNITY_BOARD_AD -> communityBoardAdViewHolder
             ViewType.QUESTION_ARTICLE_DESC -> {
                 val binding = ListItemQuestionArticleDescBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                 VoidViewHolder(binding)
             }
            ViewType.INFO -> {
                val binding = ArticleInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ArticleBodyViewHolder(
                    binding,
                    { listener.onLikeClick() },
                    { isFullDate -> listener.onScrapClick(isFullDate) }
                )
            }
            ViewType.MANAGE -> {
                val binding = ArticleManageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ArticleManageViewHolder(
                    binding,
                    { listener.onDeleteArticleClick() },
                    { listener.onBlockArticleClick() },
                    { listener.onSetNoticeClick() },
                    { listener.onRemoveNoticeClick() }
                )
            }
            ViewType.BEST_COMMENT -> {
                val binding = BestCommentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ArticleDetailHeaderViewHolder(
                    binding,
                    { listener.onBestCommentClick(it) },
                    { text -> buildTextToSpannableString(parent.context, text, false) }
                )
            }
            ViewType.ATTACH -> {
                val binding = AttachBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AttachWithCaptionViewHolder(
                    binding,
                    { listener.onAttachClick(it) },
                    { buildTextToSpannableString(parent.context, it, false) }
                )
            }
             ViewType.ATTACH_LIST ->{
                 // The attach list row is one RecyclerView, which is both lists of the binding.
                 val list = LayoutInflater.from(parent.context).inflate(R.layout.list_item_article_detail_attach_list, parent, false) as RecyclerView
                 val binding = DualRecyclerBinding(list, list)
                 ArticleDetailAttachListViewHolder(
                     binding,
                     { position -> listener.onAttachItemClick(position) }
                 )
             }
        }
    }

    // Both patterns run over the stripped text, so every start/end index refers to positions in
    // spannableText, not in the original input.
    fun buildTextToSpannableString(
        context: Context,
        text: String,
        hashTagEnabled: Boolean
    ): SpannableString {
        val spannableText = SpannableString.valueOf(TextPatterns.stripHtmlBreaks(text))
        // Each entry: (start, end) range and span type (1 = hashtag, 2 = URL)
        val childSpanInfoList = mutableListOf<Pair<Pair<Int, Int>, Int>>()

        // Hashtags need both a listener and the caller's flag; URLs below are always scanned.
        if (null != hashTagListener && hashTagEnabled) {
            TextPatterns.hashtagPattern.matcher(spannableText).run {
                while (find()) {
                    childSpanInfoList.add(Pair(Pair(start(), end()), 1))
                }
            }
        }

        TextPatterns.urlPattern.matcher(spannableText).run {
            while (find()) {
                childSpanInfoList.add(Pair(Pair(start(), end()), 2))
            }
        }

        // Spans are applied from the last match to the first
        childSpanInfoList.sortedWith(
            Comparator { lhs, rhs ->
                if (lhs.first.first < rhs.first.first) 1
                else -1
            }
        ).forEach { spanInfo ->
            val startIndex = spanInfo.first.first
            val endIndex = spanInfo.first.second
            val type = spanInfo.second
            // The matched text is handed to the span, which later uses it to decide what to open.
            val subString = spannableText.subSequence(startIndex, endIndex).toString()
            // The length check keeps subSequence in range when a match ends the text. For "see
            // #tag\nmore" a hashtag match at 4..8 is followed by '\n' at 8, so an
            // EmptyClickableSpan covers 8..9.
            if (endIndex < spannableText.length && "\n" == spannableText.subSequence(endIndex, endIndex + 1).toString()) {
                spannableText.setSpan(
                    EmptyClickableSpan(),
                    endIndex,
                    endIndex + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Type codes match those added by the two scans above; any other value adds no span.
            when (type) {
                1 -> {
                    spannableText.setSpan(
                        HashTagSpan(subString, context, this),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                2 -> {
                    spannableText.setSpan(
                        UrlSpan(subString, this),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        return spannableText
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A new ad holder is inflated against this RecyclerView on each attach, replacing any
        // earlier one; attachToParent is false because the RecyclerView adds item views itself.
        ListItemCommentCommunityBoardAdBinding.inflate(
            LayoutInflater.from(recyclerView.context),
            recyclerView,
            false
        ).apply {
            communityBoardAdViewHolder = CommunityBoardAdViewHolder(
                this,
                adManager,
                faParams
            )
        }
    }

    // Implemented by the screen; each method is one user action coming from a row holder, with ids
    // or positions supplied by the holder.
    interface ArticleDetailListener {
        fun onBestCommentClick(id: Long)
        fun onDeleteArticleClick()
        fun onBlockArticleClick()
        fun onSetNoticeClick()
        fun onRemoveNoticeClick()
        fun onAttachClick(id: Long)
        fun onLikeClick()
        fun onScrapClick(isFullDate: Boolean)
        fun onAttachItemClick(position: Int)
    }

    // Forwards URL clicks to the adapter's link opener: links that resolve to an article id go to
    // onItemId, any other URL goes to onMessage as a string.
    class UrlSpan(text: String, val adapter: ArticleDetailBodyAdapter) :
        UrlClickableSpan(text) {
        override fun onArticleClick(widget: View, id: Long) {
            adapter.onUrlTagClickListener.onItemId(id)
        }

        override fun onPlainUrlClick(widget: View, urlString: String) {
            adapter.onUrlTagClickListener.onMessage(urlString)
        }
    }

    // Reads hashTagListener at click time, so a listener cleared after binding makes the click a
    // no-op.
    class HashTagSpan(text: String, context: Context, val adapter: ArticleDetailBodyAdapter) : EverytimeHashTagSpan(context, text) {
        override fun onHashTagClick(widget: View, hashTag: String) {
            adapter.hashTagListener?.onResult(hashTag)
        }
    }
}
