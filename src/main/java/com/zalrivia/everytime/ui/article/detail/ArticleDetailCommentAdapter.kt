/*
 * Turns ArticleDetailCommentListItem rows into view holders for an article's comment list,
 * choosing the holder from each item's viewType as passed to MultiTypeListAdapter.
 * createViewHolder inflates one layout per ViewType, confirms that each required child view
 * exists, builds the binding by hand and gives the holder lambdas that forward clicks to
 * actionListener. Comment and child comment holders receive buildTextToSpannableString to format
 * their text, and the ArticleDetailLinkSpan objects it attaches call back into this adapter's
 * linkHandler when a link is tapped. Rows for the empty state, blocked comments and both loading
 * states get no callbacks.
 */
package com.zalrivia.everytime.ui.article.detail

import android.text.SpannableString
import android.text.Spanned
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

import binding.ListItemBlockedCommentBinding

import com.zalrivia.everytime.ui.article.detail.ArticleDetailCommentListItem.ViewType
import com.zalrivia.everytime.ui.article.detail.viewholder.ChildCommentViewHolder
import com.zalrivia.everytime.ui.article.detail.viewholder.CommentViewHolder
import com.zalrivia.shared.ui.EmptyClickableSpan
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.VoidViewHolder

import databinding.ListItemArticleDetailChildCommentBinding
import databinding.ListItemArticleDetailCommentBinding
import databinding.ListItemLoadingPrevCommentBinding
import app.databinding.LoadingItemBinding
import databinding.PrevCommentPannelBinding

import res.R
import app.text.TextPatterns

/**
 * Adapter for rendering the comments of an article.
 * Types of the list items are defined in [ArticleDetailCommentListItem].
 */

class ArticleDetailCommentAdapter(
    val linkHandler: ArticleDetailListener,
    val actionListener: CommentActionListener
) : MultiTypeListAdapter<
        ArticleDetailCommentListItem,
        ArticleDetailCommentListItem.ViewType
        >({ item -> item.viewType }, null) {

    fun buildTextToSpannableString(text: String): SpannableString {
        val spannableText = SpannableString.valueOf(TextPatterns.stripHtmlBreaks(text))
        // All match ranges are gathered before any span is set, and the spans are applied
        // afterwards.
        val urlRanges = ArrayList<Pair<Int, Int>>()
        val matcher = TextPatterns.urlPattern.matcher(spannableText)
        while (matcher.find()) {
            urlRanges.add(Pair(matcher.start(), matcher.end()))
        }
        // Sorting on each pair's first value orders the spans by start index; sortedWith is
        // stable, so equal starts keep their match order.
        for (pair in urlRanges.sortedWith { first, second -> first.first.compareTo(second.first) }) {
            val startIndex: Int = pair.first
            val endIndex: Int = pair.second
            val matchedUrl = spannableText.subSequence(startIndex, endIndex).toString()
            // The endIndex < length test comes first, so subSequence never reads past the end when
            // a link closes the text.
            val shouldAddClickableSpanOnNewLine = endIndex < spannableText.length &&
                    spannableText.subSequence(endIndex, endIndex + 1).toString() == "\n"
            if (shouldAddClickableSpanOnNewLine) {
                spannableText.setSpan(
                    EmptyClickableSpan(),
                    endIndex, endIndex + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The span holds this adapter and calls its linkHandler on click, so link taps reach
            // ArticleDetailListener rather than actionListener.
            spannableText
                .setSpan(
                    ArticleDetailLinkSpan(this, matchedUrl),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
        }
        return spannableText
    }

    // Each branch either yields a holder or throws. In the branches that look up child views,
    // missingId is updated before every lookup, so when one returns null the NullPointerException
    // names that first absent ID through getResourceName.
    override fun createViewHolder(viewType: ArticleDetailCommentListItem.ViewType, parent: ViewGroup): BindingViewHolder<*> {
        return when (viewType) {
            // No comments: an empty row of no height.
            ViewType.EMPTY -> VoidViewHolder(ViewBinding { View(parent.context) })
            // A top-level comment row: fourteen IDs are required, but cvProfileContainer,
            // vCommentMenuBackground and both dividers are only checked for presence and are not
            // stored in the binding.
            ViewType.COMMENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_article_detail_comment, parent, false)
                var missingId = R.id.clBackgroundContainer
                val clBackgroundContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
                if (clBackgroundContainer != null) {
                    missingId = R.id.cvProfileContainer
                    if (ViewBindings.findChildViewById<CardView>(view, missingId) != null) {
                        missingId = R.id.grCommentMenu
                        val grCommentMenu = ViewBindings.findChildViewById<Group>(view, missingId)
                        if (grCommentMenu != null) {
                            missingId = R.id.ivChildComment
                            val ivChildComment = ViewBindings.findChildViewById<ImageView>(view, missingId)
                            if (ivChildComment != null) {
                                missingId = R.id.ivLike
                                val ivLike = ViewBindings.findChildViewById<ImageView>(view, missingId)
                                if (ivLike != null) {
                                    missingId = R.id.ivMore
                                    val ivMore = ViewBindings.findChildViewById<ImageView>(view, missingId)
                                    if (ivMore != null) {
                                        missingId = R.id.ivProfile
                                        val ivProfile = ViewBindings.findChildViewById<ImageView>(view, missingId)
                                        if (ivProfile != null) {
                                            missingId = R.id.tvComment
                                            val tvComment = ViewBindings.findChildViewById<TextView>(view, missingId)
                                            if (tvComment != null) {
                                                missingId = R.id.tvCreatedAt
                                                val tvCreatedAt = ViewBindings.findChildViewById<TextView>(view, missingId)
                                                if (tvCreatedAt != null) {
                                                    missingId = R.id.tvLikeCount
                                                    val tvLikeCount = ViewBindings.findChildViewById<TextView>(view, missingId)
                                                    if (tvLikeCount != null) {
                                                        missingId = R.id.tvNickname
                                                        val tvNickname = ViewBindings.findChildViewById<TextView>(view, missingId)
                                                        if (tvNickname != null) {
                                                            missingId = R.id.vCommentMenuBackground
                                                            if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
                                                                missingId = R.id.vDividerBetweenChildCommentAndLike
                                                                if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
                                                                    missingId = R.id.vDividerBetweenLikeAndMore
                                                                    if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
                                                                        // The root is cast to LinearLayout, so the layout's
                                                                        // top element must be one or this throws
                                                                        // ClassCastException.
                                                                        val binding = ListItemArticleDetailCommentBinding(
                                                                            view as LinearLayout, clBackgroundContainer,
                                                                            grCommentMenu, ivChildComment, ivLike, ivMore,
                                                                            ivProfile, tvComment, tvCreatedAt, tvLikeCount,
                                                                            tvNickname
                                                                        )
                                                                        // The like callback gets only an id and looks the
                                                                        // row up in currentList at click time, taking the
                                                                        // first CommentItem with that id; if none matches,
                                                                        // or the match is not an ArticleDetailItem,
                                                                        // onCommentLikeClick is not called.
                                                                        return CommentViewHolder(
                                                                            binding,
                                                                            { item -> actionListener.onCommentClick(item.id) },
                                                                            { menuView: View, item: ArticleDetailItem ->
                                                                                actionListener.onCommentMenuClick(menuView, item)
                                                                            },
                                                                            { commentId: Long ->
                                                                                (currentList.firstOrNull { it is ArticleDetailCommentListItem.CommentItem && it.id == commentId } as? ArticleDetailItem)
                                                                                    ?.let { actionListener.onCommentLikeClick(it) }
                                                                            },
                                                                            { comment: String -> buildTextToSpannableString(comment) }
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only after a lookup returned null; the message gives the resource name
                // of the ID held in missingId.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // A reply row: twelve IDs are required, and cvProfileContainer, ivReply,
            // vCommentBackground, vCommentMenuBackground and vDividerBetweenLikeAndMore are
            // checked but left out of the binding, whose root must be a ConstraintLayout.
            ViewType.CHILD_COMMENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_article_detail_child_comment, parent, false)
                var missingId = R.id.cvProfileContainer
                if (ViewBindings.findChildViewById<CardView>(view, missingId) != null) {
                    missingId = R.id.ivLike
                    val ivLike = ViewBindings.findChildViewById<ImageView>(view, missingId)
                    if (ivLike != null) {
                        missingId = R.id.ivMore
                        val ivMore = ViewBindings.findChildViewById<ImageView>(view, missingId)
                        if (ivMore != null) {
                            missingId = R.id.ivProfile
                            val ivProfile = ViewBindings.findChildViewById<ImageView>(view, missingId)
                            if (ivProfile != null) {
                                missingId = R.id.ivReply
                                if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                                    missingId = R.id.tvComment
                                    val tvComment = ViewBindings.findChildViewById<TextView>(view, missingId)
                                    if (tvComment != null) {
                                        missingId = R.id.tvCreatedAt
                                        val tvCreatedAt = ViewBindings.findChildViewById<TextView>(view, missingId)
                                        if (tvCreatedAt != null) {
                                            missingId = R.id.tvLikeCount
                                            val tvLikeCount = ViewBindings.findChildViewById<TextView>(view, missingId)
                                            if (tvLikeCount != null) {
                                                missingId = R.id.tvNickname
                                                val tvNickname = ViewBindings.findChildViewById<TextView>(view, missingId)
                                                if (tvNickname != null) {
                                                    missingId = R.id.vCommentBackground
                                                    if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
                                                        missingId = R.id.vCommentMenuBackground
                                                        if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
                                                            missingId = R.id.vDividerBetweenLikeAndMore
                                                            if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
                                                                val binding = ListItemArticleDetailChildCommentBinding(
                                                                    view as ConstraintLayout, ivLike, ivMore, ivProfile,
                                                                    tvComment, tvCreatedAt, tvLikeCount, tvNickname
                                                                )
                                                                // Unlike the top-level holder, the like callback
                                                                // here passes the bound item straight through, and
                                                                // no row-click callback is supplied.
                                                                return ChildCommentViewHolder(
                                                                    binding,
                                                                    { item: ArticleDetailItem -> actionListener.onCommentLikeClick(item) },
                                                                    { menuView: View, item: ArticleDetailItem ->
                                                                        actionListener.onCommentMenuClick(menuView, item)
                                                                    },
                                                                    { comment: String -> buildTextToSpannableString(comment) }
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Blocked rows need no child lookups; the binding is built from the root alone, cast
            // to LinearLayout.
            ViewType.BLOCKED_COMMENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_blocked_comment, parent, false)
                // A null inflation result is reported as a NullPointerException naming rootView,
                // before the cast is tried.
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                VoidViewHolder(ListItemBlockedCommentBinding(view as LinearLayout, 1))
            }
            // The panel has two actions: tvPrevComment asks for a page load and tvFirstComment is
            // wired to onReplyClick.
            ViewType.PREV_COMMENT_PANEL -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_article_detail_prev_pannel_comment, parent, false)
                var missingId = R.id.tvFirstComment
                val tvFirstComment = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (tvFirstComment != null) {
                    missingId = R.id.tvPrevComment
                    val tvPrevComment = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (tvPrevComment != null) {
                        missingId = R.id.vDivider
                        if (ViewBindings.findChildViewById<View>(view, missingId) != null) {
                            // Only the two text views go into the binding; vDivider is checked for
                            // presence alone.
                            val binding = PrevCommentPannelBinding(view as ConstraintLayout, tvFirstComment, tvPrevComment)
                            return PrevCommentPanelViewHolder(
                                binding,
                                { page: Int -> actionListener.onLoadPageRequested(page) },
                                { actionListener.onReplyClick() }
                            )
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Unlike the other branches, this one uses the generated
            // LoadingItemBinding.inflate(inflater, parent) and sets the loading text in code after
            // the holder is created.
            ViewType.LOADING_NEXT_COMMENT -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = LoadingItemBinding.inflate(inflater, parent)
                val viewHolder = LoadingNextCommentViewHolder(binding)
                binding.loadingText.setText(R.string.loading)
                viewHolder
            }
            // The binding receives the root twice, once as a View and once as the LinearLayout it
            // must be cast to.
            ViewType.LOADING_PREV_COMMENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_loading_prev_comment, parent, false)
                var missingId = R.id.pb_loading
                val pbLoading = ViewBindings.findChildViewById<ProgressBar>(view, missingId)
                if (pbLoading != null) {
                    missingId = R.id.tv_loading
                    val tvLoading = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (tvLoading != null) {
                        val binding = ListItemLoadingPrevCommentBinding(view, tvLoading, view as LinearLayout, pbLoading)
                        return VoidViewHolder(binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    // Listeners are attached once in init and not on each bind, so every click goes to the lambdas
    // supplied when the holder was created.
    inner class PrevCommentPanelViewHolder(
        binding: PrevCommentPannelBinding,
        onPrevCommentClick: (Int) -> Unit,
        val onFirstCommentClick: () -> Unit
    ) : VoidViewHolder(binding) {
        /**
         * The constructor parameter is copied into a property, which the click listener reads
         * through this.
         */
        val onPrevCommentClick: (Int) -> Unit = onPrevCommentClick

        init {
            binding.tvPrevComment.setOnClickListener {
                // bindingAdapterPosition is read at click time and sent as the page argument; it
                // is RecyclerView.NO_POSITION (-1) if the holder is no longer bound to the
                // adapter.
                this.onPrevCommentClick(bindingAdapterPosition)
            }
            binding.tvFirstComment.setOnClickListener {
                onFirstCommentClick()
            }
        }
    }

    // Adds nothing to VoidViewHolder; it only gives the next-page loading row a holder type of its
    // own.
    inner class LoadingNextCommentViewHolder(
        binding: ViewBinding
    ) : VoidViewHolder(binding)

    // Callbacks the host implements: page loads and the first-comment tap come from the
    // previous-comments panel, like and menu taps come from both kinds of comment row, and row
    // taps come only from top-level comments, which report just the comment id.
    interface CommentActionListener {
        fun onLoadPageRequested(page: Int)
        fun onCommentLikeClick(item: ArticleDetailItem)
        fun onCommentMenuClick(view: View, item: ArticleDetailItem)
        fun onReplyClick()
        fun onCommentClick(commentId: Long)
    }
}
