/*
 * Supplies the rows of the article body list: each ArticleDetailBodyListItem view type gets its
 * own view holder, and that holder's taps are routed to a BodyEventListener. Text in the article,
 * attachment and best comment holders goes through buildTextToSpannableString, which makes hashtag
 * and URL ranges clickable and reports taps to hashTagClickListener or the UrlTagClickListener.
 * Each holder is built by inflating a layout and looking up its required children in a fixed
 * order; a missing child ends in a NullPointerException naming that id. The ad holder is created
 * in onAttachedToRecyclerView, so the adapter must be attached before an ad row is requested.
 */
package com.norteto.v2.ui.article.detail

import D2.ViewInflater
import X1.ArticleItemBinding2
import X1.AttachItemBinding
import X1.AttachListBinding
import X1.BestCommentBinding
import X1.CommunityBoardAdBinding2
import X1.InfoItemBinding
import X1.ManageItemBinding
import X1.QuestionDescBinding
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.norteto.v2.ui.adapter.CommunityBoardAdViewHolder
import com.norteto.v2.ui.article.detail.ArticleDetailBodyListItem.ViewType.*
import com.norteto.v2.ui.article.detail.viewholder.ArticleDetailAttachListViewHolder
import com.norteto.v2.ui.article.detail.viewholder.ArticleViewHolder
import com.norteto.v2.ui.article.detail.viewholder.AttachViewHolder
import com.norteto.v2.ui.article.detail.viewholder.BestCommentViewHolder
import com.norteto.v2.ui.article.detail.viewholder.InfoViewHolder
import com.norteto.v2.ui.article.detail.viewholder.ManageViewHolder
import com.norteto.v2.util.EverytimeAdManager
import com.norteto.v2.util.HashTagSpan
import com.norteto.v2.util.UrlSpan
import com.zalrivia.shared.ui.recyclerview.BaseViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.SimpleViewHolder
import k6.LineBreakSpan
import m6.TextFormatter
import t3.ViewBindings

/**
 * diffId sets item identity: articles by articleId, single attachments by attach id, and an
 * attachment list by the string form of its id list, so ids 3 and 7 give "[3, 7]" and any change
 * in order or membership counts as a new item. Every other kind uses its view type, so two items
 * of the same such kind count as one item.
 */
class ArticleDetailBodyAdapter(
    val adManager: EverytimeAdManager,
    private val onUrlTagClickListener: UrlTagClickListener,
    private val listener: ArticleDetailBodyAdapter.BodyEventListener,
) : MultiTypeListAdapter<ArticleDetailBodyListItem, ArticleDetailBodyListItem.ViewType>(
    diffId = {
        when (it) {
            is ArticleDetailBodyListItem.ArticleItem -> it.articleId
            is ArticleDetailBodyListItem.AttachItem -> it.attach.id
            is ArticleDetailBodyListItem.AttachListItem -> it.attaches.map { attach -> attach.id }.toString()
            else -> it.viewType
        }
    }
) {

    // Set by onAttachedToRecyclerView and returned for every COMMUNITY_BOARD_AD request; reading
    // it before the adapter is attached throws UninitializedPropertyAccessException.
    private lateinit var communityBoardAdViewHolder: CommunityBoardAdViewHolder<ArticleDetailBodyListItem>

    // Hashtag spans are made only while this is non-null, and each span reads it again when
    // tapped, so clearing it later makes existing hashtag spans do nothing.
    var hashTagClickListener: HashTagListener? = null

    // Formats the raw text, collects every hashtag match tagged 1 and every URL match tagged 2,
    // then sets one clickable span per match on the same SpannableString and returns it.
    fun buildTextToSpannableString(
        context: Context,
        raw: String,
        useHashTag: Boolean,
    ): SpannableString {
        val formatted = TextFormatter.format(raw)
        val spannableText = SpannableString.valueOf(formatted)
        // Each entry holds ((start, end), kind), with end exclusive as Matcher.end reports it.
        val matches = mutableListOf<Pair<Pair<Int, Int>, Int>>()

        // Hashtags are matched only when a listener exists and the caller asks for them; URLs are
        // matched in every case.
        if (hashTagClickListener != null && useHashTag) {
            val hashTagMatcher = TextFormatter.hashTagPattern.matcher(spannableText)
            while (hashTagMatcher.find()) {
                matches.add(Pair(Pair(hashTagMatcher.start(), hashTagMatcher.end()), 1))
            }
        }

        val urlStrMatcher = TextFormatter.urlPattern.matcher(spannableText)
        while (urlStrMatcher.find()) {
            matches.add(Pair(Pair(urlStrMatcher.start(), urlStrMatcher.end()), 2))
        }
        // The comparator returns 1 when lhs starts earlier, so matches are handled in descending
        // start order: a hashtag at 4 to 8 and a URL at 10 to 20 give the URL first. Overlapping
        // hashtag and URL matches each keep their span, since none is removed.
        matches.sortedWith { lhs, rhs ->
            if (lhs.first.first < rhs.first.first) 1 else -1
        }.forEach { match ->
            val interval = match.first
            val type = match.second
            val startIndex = interval.first
            val endIndex = interval.second
            val urlStr = spannableText.subSequence(startIndex, endIndex).toString()
            // A match that ends at the last character has no following character, and reading
            // endIndex to endIndex + 1 there would go past the text.
            if (endIndex < spannableText.length) {
                val nextCharacter = spannableText.subSequence(endIndex, endIndex + 1).toString()
                if (nextCharacter == "\n") {
                    // For "#tag\nmore" the hashtag covers 0 to 4, the character at 4 is a newline,
                    // and a LineBreakSpan is set on 4 to 5.
                    spannableText.setSpan(LineBreakSpan(), endIndex, endIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // Only kinds 1 and 2 are ever added, and any other value would set no span.
            when (type) {
                // The matched text itself is handed to the span, so whatever the hashtag pattern
                // includes reaches onHashTagClick.
                1 -> spannableText.setSpan(object : HashTagSpan(context, urlStr) {
                    override fun onHashTagClick(widget: View, hashTag: String) {
                        hashTagClickListener?.onHashTagClick(hashTag)
                    }
                }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Both kinds of URL tap, by link and by id, are passed unchanged to
                // onUrlTagClickListener.
                2 -> spannableText.setSpan(object : UrlSpan(urlStr) {

                    override fun onUrlClick(widget: View, urlString: String) {
                        onUrlTagClickListener.onUrlClick(urlString)
                    }

                    override fun onIdClick(widget: View, id: Long) {
                        onUrlTagClickListener.onIdClick(id)
                    }
                }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannableText
    }

    override fun onCreateViewHolder(
        viewType: ArticleDetailBodyListItem.ViewType,
        parent: RecyclerView,
    ): BaseViewHolder<ArticleDetailBodyListItem> {
        // Every branch either returns a holder or throws, and COMMUNITY_BOARD_AD returns the
        // shared ad holder instead of building one.
        return when (viewType) {
            ARTICLE -> {
                val view = ViewInflater.inflate(parent, "from(this.context)", 2131558922, parent, false)
                // Each lookup records its id first, so a missing child is reported by the id that failed.
                var missingId = 2131361938
                run binding@{
                    // The Barrier and CardView results are not kept, but a missing one still
                    // leaves the block and reaches the exception below.
                    ViewBindings.findChildViewById<Barrier>(2131361938, view) ?: return@binding
                    missingId = 2131362105
                    ViewBindings.findChildViewById<CardView>(2131362105, view) ?: return@binding
                    missingId = 2131362435
                    val imageView: ImageView = ViewBindings.findChildViewById(2131362435, view) ?: return@binding
                    missingId = 2131363093
                    val firstText: TextView = ViewBindings.findChildViewById(2131363093, view) ?: return@binding
                    missingId = 2131363126
                    val secondText: TextView = ViewBindings.findChildViewById(2131363126, view) ?: return@binding
                    missingId = 2131363207
                    val thirdText: TextView = ViewBindings.findChildViewById(2131363207, view) ?: return@binding
                    missingId = 2131363271
                    val fourthText: TextView = ViewBindings.findChildViewById(2131363271, view) ?: return@binding
                    val binding = ArticleItemBinding2(
                        view as ConstraintLayout, imageView, firstText, secondText, thirdText, fourthText
                    )
                    // The hashtag flag is checked each time a body is formatted, not once when the
                    // holder is built.
                    return ArticleViewHolder(binding) { body ->
                        buildTextToSpannableString(parent.context, body, hashTagClickListener != null)
                    }
                }
                // Reached only when a lookup inside the run block returned early; missingId then
                // names the child that was not found.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            ATTACH_LIST -> {
                val view = ViewInflater.inflate(parent, "from(this.context)", 2131558919, parent, false)
                // The root is checked before the cast, so a failed inflate gives a
                // NullPointerException instead of a cast error.
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val recyclerView = view as RecyclerView
                // The inflated root is itself the RecyclerView, so it fills both binding slots.
                val binding = AttachListBinding(recyclerView, recyclerView)
                return ArticleDetailAttachListViewHolder(binding) { position ->
                    listener.openMediaView(position)
                }
            }
            ATTACH -> {
                val view = ViewInflater.inflate(parent, "from(this.context)", 2131558918, parent, false)
                var missingId = 2131362107
                run binding@{
                    ViewBindings.findChildViewById<CardView>(2131362107, view) ?: return@binding
                    missingId = 2131362458
                    val imageView: ImageView = ViewBindings.findChildViewById(2131362458, view) ?: return@binding
                    missingId = 2131362561
                    val linearLayout: LinearLayout = ViewBindings.findChildViewById(2131362561, view) ?: return@binding
                    missingId = 2131363103
                    val firstText: TextView = ViewBindings.findChildViewById(2131363103, view) ?: return@binding
                    missingId = 2131363160
                    val secondText: TextView = ViewBindings.findChildViewById(2131363160, view) ?: return@binding
                    missingId = 2131363293
                    val thirdText: TextView = ViewBindings.findChildViewById(2131363293, view) ?: return@binding
                    val binding = AttachItemBinding(
                        view as ConstraintLayout, imageView, linearLayout, firstText, secondText, thirdText
                    )
                    // Attachment text is formatted with hashtags off, so only URL spans appear in
                    // it.
                    return AttachViewHolder(binding, { id ->
                        listener.openAttachScreen(id)
                    }) {
                        buildTextToSpannableString(parent.context, it, false)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            QUESTION_ARTICLE_DESC -> {
                val view = ViewInflater.inflate(parent, "from(this.context)", 2131559027, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val binding = QuestionDescBinding(view as FrameLayout, 1)
                return SimpleViewHolder(binding)
            }
            INFO -> {
                val view = ViewInflater.inflate(parent, "from(this.context)", 2131558925, parent, false)
                var missingId = 2131363115
                run binding@{
                    val firstText: TextView = ViewBindings.findChildViewById(2131363115, view) ?: return@binding
                    missingId = 2131363189
                    val secondText: TextView = ViewBindings.findChildViewById(2131363189, view) ?: return@binding
                    missingId = 2131363190
                    val thirdText: TextView = ViewBindings.findChildViewById(2131363190, view) ?: return@binding
                    missingId = 2131363242
                    val fourthText: TextView = ViewBindings.findChildViewById(2131363242, view) ?: return@binding
                    missingId = 2131363243
                    val fifthText: TextView = ViewBindings.findChildViewById(2131363243, view) ?: return@binding
                    val binding = InfoItemBinding(
                        view as ConstraintLayout, firstText, secondText, thirdText, fourthText, fifthText
                    )
                    // The first callback handles votes; the second passes the new scrap state on
                    // as a Boolean.
                    return InfoViewHolder(binding, {
                        listener.onVoteClick()
                    }) { scrap ->
                        listener.onScrapToggled(scrap)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            MANAGE -> {
                val view = ViewInflater.inflate(parent, "from(this.context)", 2131558926, parent, false)
                // The root is cast before any child lookup, so a root of another type fails with
                // ClassCastException before a missing child can be reported.
                val layout = view as ConstraintLayout
                var missingId = 2131362144
                run binding@{
                    val childView: View = ViewBindings.findChildViewById(2131362144, view) ?: return@binding
                    missingId = 2131363037
                    ViewBindings.findChildViewById<TextView>(2131363037, view) ?: return@binding
                    missingId = 2131363087
                    val firstText: TextView = ViewBindings.findChildViewById(2131363087, view) ?: return@binding
                    missingId = 2131363132
                    val secondText: TextView = ViewBindings.findChildViewById(2131363132, view) ?: return@binding
                    missingId = 2131363234
                    val thirdText: TextView = ViewBindings.findChildViewById(2131363234, view) ?: return@binding
                    missingId = 2131363251
                    val fourthText: TextView = ViewBindings.findChildViewById(2131363251, view) ?: return@binding
                    val binding = ManageItemBinding(layout, childView, firstText, secondText, thirdText, fourthText)
                    // The four callbacks go in order to submit, notice, delete and block; the last
                    // two ignore the argument they receive.
                    return ManageViewHolder(binding, {
                        listener.showSubmitDialog()
                    }, {
                        listener.showNoticeDialog()
                    }, { _ ->
                        listener.showDeleteArticleConfirm()
                    }, { _ ->
                        listener.showBlockConfirm()
                    })
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            BEST_COMMENT -> {
                val view = ViewInflater.inflate(parent, "from(this.context)", 2131558921, parent, false)
                var missingId = 2131362034
                run binding@{
                    // Like the other unkept lookups here, this one only checks that the child
                    // exists.
                    ViewBindings.findChildViewById<ConstraintLayout>(2131362034, view) ?: return@binding
                    missingId = 2131362105
                    ViewBindings.findChildViewById<CardView>(2131362105, view) ?: return@binding
                    missingId = 2131362435
                    val imageView: ImageView = ViewBindings.findChildViewById(2131362435, view) ?: return@binding
                    missingId = 2131363082
                    ViewBindings.findChildViewById<TextView>(2131363082, view) ?: return@binding
                    missingId = 2131363114
                    val firstText: TextView = ViewBindings.findChildViewById(2131363114, view) ?: return@binding
                    missingId = 2131363126
                    val secondText: TextView = ViewBindings.findChildViewById(2131363126, view) ?: return@binding
                    missingId = 2131363190
                    val thirdText: TextView = ViewBindings.findChildViewById(2131363190, view) ?: return@binding
                    missingId = 2131363207
                    val fourthText: TextView = ViewBindings.findChildViewById(2131363207, view) ?: return@binding
                    val binding = BestCommentBinding(
                        view as LinearLayout, imageView, firstText, secondText, thirdText, fourthText
                    )
                    // The tapped comment id is forwarded, and comment text is formatted without
                    // hashtags.
                    return BestCommentViewHolder(binding, { commentId ->
                        listener.onReportComment(commentId)
                    }, {
                        buildTextToSpannableString(parent.context, it, false)
                    })
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Every ad row gets this same holder instance.
            COMMUNITY_BOARD_AD -> communityBoardAdViewHolder
        }
    }

    // Rebuilds the ad holder each time the adapter is attached, replacing the previous one. The ad
    // layout takes its layout params from recyclerView but is not added to it, since attachToRoot
    // is false.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val inflater = LayoutInflater.from(recyclerView.context)
        val view = inflater.inflate(2131558978, recyclerView, false)
        // The ad container is the only child this layout requires; without it the holder is never
        // built.
        val adContainer: FrameLayout = ViewBindings.findChildViewById(2131361888, view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131361888)
            )
        val adViewBinding = CommunityBoardAdBinding2(view as FrameLayout, adContainer, 0)
        communityBoardAdViewHolder = CommunityBoardAdViewHolder(
            adViewBinding,
            adManager
        )
    }

    // Callbacks the adapter's view holders call on taps; each holder is given only the methods
    // that apply to its own row.
    interface BodyEventListener {
        fun openMediaView(position: Int)
        fun openAttachScreen(id: Long)
        fun showSubmitDialog()
        fun showNoticeDialog()
        fun showDeleteArticleConfirm()
        fun showBlockConfirm()
        fun onVoteClick()
        fun onScrapToggled(scrap: Boolean)
        /**
         * This receives the id of the tapped best comment, which is then selected in the comment
         * list.
         */
        fun onReportComment(communityCommentId: Long)
    }

}
