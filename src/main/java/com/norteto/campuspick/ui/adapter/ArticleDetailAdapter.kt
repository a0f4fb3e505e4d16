/*
 * Builds the row views for an article detail list: the article body, attachments, link previews,
 * an ad row, parent, child and blocked comments, spacer rows and a load-more row. For each
 * ViewType it is asked for, createViewHolder inflates that type's layout and looks up each
 * required child view. If a view is missing, it throws a NullPointerException that names the
 * missing ID; otherwise it wraps the views in a binding and a holder that receives the matching
 * listener. The ad holder is built ahead of time in onAttachedToRecyclerView and handed out only
 * once. The article property and findCommentPosition read their answers back from currentList.
 */
package com.norteto.campuspick.ui.adapter

import app.res.LayoutRes
import app.res.ViewIds
import app.ui.binding.ArticleDetailAttachBinding
import app.ui.binding.ArticleDetailAttachesBinding
import app.ui.binding.ArticleDetailBodyBinding
import app.ui.binding.ArticleDetailLinkBinding
import app.ui.binding.BlockedCommentBinding
import app.ui.binding.BoardArticleHeaderCommunityBoardItemBinding
import app.ui.binding.ChildCommentBinding
import app.ui.binding.FrameBinding
import app.ui.binding.LoadMoreBinding
import app.ui.binding.Margin8dpBinding
import app.ui.binding.MarginDividerBinding
import app.ui.binding.ParentCommentBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.norteto.campuspick.data.model.Article
import com.norteto.campuspick.data.model.Comment
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem
import com.norteto.campuspick.ui.adapter.listener.HashTagListener
import com.norteto.campuspick.ui.adapter.listener.UrlClickListener
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem.ViewType
import com.norteto.campuspick.ui.adapter.viewHolder.ArticleCommentViewHolder
import com.norteto.campuspick.ui.adapter.viewHolder.ArticleDetailAttachesViewHolder
import com.norteto.campuspick.ui.adapter.viewHolder.ArticleDetailBodyViewHolder
import com.norteto.campuspick.ui.adapter.viewHolder.ArticleLinkViewHolder
import com.norteto.campuspick.ui.adapter.viewHolder.AttachmentViewHolder
import com.norteto.campuspick.ui.adapter.viewHolder.CommentViewHolder
import com.norteto.campuspick.ui.adapter.viewHolder.CommunityBoardAdViewHolder
import com.norteto.campuspick.utils.CampusPickAdManager
import com.norteto.campuspick.utils.SwipeGestureDetector
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.VoidViewHolder
import util.ViewFinder

/**
 * adManager is optional. When it is null, onAttachedToRecyclerView prepares no ad holder and a
 * COMMUNITY_BOARD_AD row cannot be created. The other listeners are passed to holders when the
 * holders are created, so each holder keeps the listener instance it received at that moment.
 */
class ArticleDetailAdapter internal constructor(
    private val adManager: CampusPickAdManager?,
    private val imageLoader: SwipeGestureDetector,
    private val linkClickListener: OnLinkClickListener,
    private val attachClickListener: OnAttachClickListener,
    private val commentClickListener: OnCommentClickListener,
    private val itemIdClickListener: OnItemIdClickListener
) : MultiTypeListAdapter<ArticleDetailListItem, ViewType>(ArticleDetailIdSelector, null) {

    /**
     * Read only when a BODY holder is created, so it must be set before the body row is first
     * created. Assigning it later does not reach a body holder that already exists. A null value
     * is passed to the holder as it is.
     */
    var bodyClickListener: OnBodyClickListener? = null
    /**
     * Same timing as bodyClickListener: it is handed to the body holder at creation and may be
     * null.
     */
    var textClickListener: OnTextClickListener? = null

    /**
     * Assigned in onAttachedToRecyclerView, and only when adManager is non-null. createViewHolder
     * returns this instance for the first ad row it is asked for.
     */
    lateinit var communityBoardAdViewHolder: CommunityBoardAdViewHolder
    /**
     * Stays false from the moment the ad holder is built until createViewHolder returns it, and
     * true afterwards. Each later ad row gets a newly inflated holder. Reattaching to a
     * RecyclerView builds a new holder and resets the flag.
     */
    private var adHolderHandedOut = false
    var selectedCommentId: Long? = -1L
    /**
     * Computed on every read by scanning currentList for the first Body item and returning its
     * article. The result is null when the list holds no Body item, for example before any list
     * has been submitted.
     */
    val article: Article?
        get() = currentList.find {
            it is ArticleDetailListItem.Body
        }.let {
            (it as? ArticleDetailListItem.Body)?.article
        }

    /**
     * Every branch returns a new holder except the first ad request. Layouts inflated here through
     * LayoutInflater pass parent with attachToRoot false, so the parent supplies layout params
     * while RecyclerView does the attaching itself.
     */
    override fun createViewHolder(
        viewType: ViewType,
        parent: ViewGroup
    ): BindingViewHolder<*> {
        return when (viewType) {
            ViewType.BODY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_board_article_detail_body, parent, false)
                // The cast requires the body layout's root to be a ConstraintLayout; any other
                // root type throws ClassCastException here.
                val layout = view as ConstraintLayout
                // Each lookup below fails fast. A missing ID throws NullPointerException with the
                // resource name from getResourceName, instead of leaving a null view inside the
                // binding.
                val ivAttachIcon = ViewFinder.findChildViewById(ViewIds.ivAttachIcon, view) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.ivAttachIcon)
                    )
                // Required by the layout although the binding does not keep them
                ViewFinder.findChildViewById(ViewIds.ivChat, view) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.ivChat)
                    )
                ViewFinder.findChildViewById(ViewIds.ivFavorite, view) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.ivFavorite)
                    )
                val ivProfile = ViewFinder.findChildViewById(ViewIds.ivProfile, view) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.ivProfile)
                    )
                ViewFinder.findChildViewById(ViewIds.ivScrap, view) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.ivScrap)
                    )
                val tvAttachCount = ViewFinder.findChildViewById(ViewIds.tvAttachCount, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvAttachCount)
                    )
                val tvBody = ViewFinder.findChildViewById(ViewIds.tvBody, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvBody)
                    )
                val tvCommentCount = ViewFinder.findChildViewById(ViewIds.tvCommentCount, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvCommentCount)
                    )
                val tvDate = ViewFinder.findChildViewById(ViewIds.tvDate, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvDate)
                    )
                val tvLikeCount = ViewFinder.findChildViewById(ViewIds.tvLikeCount, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvLikeCount)
                    )
                val tvName = ViewFinder.findChildViewById(ViewIds.tvName, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvName)
                    )
                val tvScrapCount = ViewFinder.findChildViewById(ViewIds.tvScrapCount, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvScrapCount)
                    )
                val tvUserIp = ViewFinder.findChildViewById(ViewIds.tvUserIp, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvUserIp)
                    )
                // The body holder reads the name, like and comment views as tvNickname, tvUpVote
                // and tvComment.
                val binding = databinding.ArticleDetailBodyBinding(
                    layout,
                    tvBody,
                    ivProfile,
                    tvName,
                    tvDate,
                    tvUserIp,
                    tvLikeCount,
                    tvCommentCount,
                    tvScrapCount,
                    ivAttachIcon,
                    tvAttachCount
                )
                // The body holder receives whatever bodyClickListener and textClickListener hold
                // right now, including null.
                ArticleDetailBodyViewHolder(
                    binding,
                    imageLoader,
                    bodyClickListener,
                    textClickListener
                )
            }

            ViewType.ATTACH -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_board_article_detail_attach, parent, false)
                val ivThumbnail = ViewFinder.findChildViewById(ViewIds.ivThumbnail, view) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.ivThumbnail)
                    )
                // The root cast comes after the thumbnail lookup here; both must succeed before
                // the binding is built.
                val layout = view as ConstraintLayout
                val tvCaption = ViewFinder.findChildViewById(ViewIds.tvCaption, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvCaption)
                    )
                val tvGifLabel = ViewFinder.findChildViewById(ViewIds.tvGifLabel, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvGifLabel)
                    )
                val binding = ArticleDetailAttachBinding(ivThumbnail, tvCaption, tvGifLabel, layout)
                // Attachment taps go to attachClickListener, the same listener the ATTACH_LIST
                // holder receives.
                AttachmentViewHolder(binding, attachClickListener)
            }

            ViewType.ATTACH_LIST -> {
                // For this layout the root view itself is the RecyclerView, so no child lookup is
                // needed. The elvis check only guards the inflated root.
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_board_article_detail_attaches, parent, false)
                    ?: throw NullPointerException("rootView")
                val recyclerView = view as RecyclerView
                // The same RecyclerView fills both binding slots, once as the root and once as the
                // list view.
                val binding = ArticleDetailAttachesBinding(recyclerView, recyclerView)
                ArticleDetailAttachesViewHolder(binding, attachClickListener)
            }

            ViewType.ATTACH_LINK -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_board_article_detail_link_list_item, parent, false)
                val ivThumbnail = ViewFinder.findChildViewById(ViewIds.ivThumbnail, view) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.ivThumbnail)
                    )
                // The link layout's root must be a LinearLayout. It is also passed to the binding
                // in two slots, first and third.
                val layout = view as LinearLayout
                val llLinkTextContainer =
                    ViewFinder.findChildViewById(ViewIds.llLinkTextContainer, view) as LinearLayout?
                        ?: throw NullPointerException(
                            "Missing required view with ID: " +
                                view.resources.getResourceName(ViewIds.llLinkTextContainer)
                        )
                val tvDescription = ViewFinder.findChildViewById(ViewIds.tvDescription, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvDescription)
                    )
                val tvHost = ViewFinder.findChildViewById(ViewIds.tvHost, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvHost)
                    )
                val tvTitle = ViewFinder.findChildViewById(ViewIds.tvTitle, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvTitle)
                    )
                val binding = ArticleDetailLinkBinding(
                    layout,
                    ivThumbnail,
                    layout,
                    llLinkTextContainer,
                    tvDescription,
                    tvHost,
                    tvTitle
                )
                // Link taps are reported through linkClickListener.
                ArticleLinkViewHolder(binding, linkClickListener)
            }

            ViewType.COMMUNITY_BOARD_AD -> {
                // The first request for this type returns the holder built in
                // onAttachedToRecyclerView; later requests get a newly inflated holder.
                // adManager must be non-null and the adapter attached before an ad row is
                // created, or reading the lateinit property throws
                // UninitializedPropertyAccessException.
                if (!adHolderHandedOut) {
                    val holder = communityBoardAdViewHolder
                    // The flag flips before the holder is returned, so only this one request gets
                    // the prebuilt instance. Without it, two ad rows shown at once would be handed
                    // one shared holder.
                    adHolderHandedOut = true
                    holder
                } else {
                    val binding = BoardArticleHeaderCommunityBoardItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                    // The !! throws NullPointerException if the adapter was built with a null
                    // adManager.
                    CommunityBoardAdViewHolder(binding, adManager!!)
                }
            }

            ViewType.PARENT_COMMENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_board_article_comment, parent, false)
                val layout = view as ConstraintLayout
                val ivProfile = ViewFinder.findChildViewById(ViewIds.ivProfile, view) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.ivProfile)
                    )
                val tvBody = ViewFinder.findChildViewById(ViewIds.tvBody, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvBody)
                    )
                val tvName = ViewFinder.findChildViewById(ViewIds.tvName, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvName)
                    )
                val tvTime = ViewFinder.findChildViewById(ViewIds.tvTime, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvTime)
                    )
                val tvUserIp = ViewFinder.findChildViewById(ViewIds.tvUserIp, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvUserIp)
                    )
                // The ConstraintLayout root fills the first two binding slots.
                val binding = ParentCommentBinding(layout, layout, ivProfile, tvBody, tvName, tvTime, tvUserIp)
                // Parent comments use CommentViewHolder and child comments use
                // ArticleCommentViewHolder; both receive the same commentClickListener and
                // imageLoader.
                CommentViewHolder(binding, imageLoader, commentClickListener)
            }

            ViewType.CHILD_COMMENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_board_article_child_comment, parent, false)
                // The child layout nests clContainer inside a LinearLayout root. The root is cast
                // only when the binding is built, after all child lookups have succeeded.
                val clContainer = ViewFinder.findChildViewById(ViewIds.clContainer, view) as ConstraintLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.clContainer)
                    )
                val ivProfile = ViewFinder.findChildViewById(ViewIds.ivProfile, view) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.ivProfile)
                    )
                val tvBody = ViewFinder.findChildViewById(ViewIds.tvBody, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvBody)
                    )
                val tvName = ViewFinder.findChildViewById(ViewIds.tvName, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvName)
                    )
                val tvTime = ViewFinder.findChildViewById(ViewIds.tvTime, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvTime)
                    )
                val tvUserIp = ViewFinder.findChildViewById(ViewIds.tvUserIp, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvUserIp)
                    )
                val binding = ChildCommentBinding(
                    view as LinearLayout,
                    clContainer,
                    ivProfile,
                    tvBody,
                    tvName,
                    tvTime,
                    tvUserIp
                )
                ArticleCommentViewHolder(binding, imageLoader, commentClickListener)
            }

            ViewType.BLOCKED_COMMENT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_blocked_comment, parent, false)
                    ?: throw NullPointerException("rootView")
                // A blocked comment row carries only its root view; its VoidViewHolder binds no
                // item data.
                val binding = BlockedCommentBinding(view as LinearLayout)
                BlockedCommentViewHolder(binding)
            }

            ViewType.MARGIN_1PX -> {
                // The spacer rows for MARGIN_1PX, MARGIN_8DP and MARGIN_12DP_WHITE use
                // VoidViewHolder subclasses, which take no item data.
                val binding = MarginDividerBinding.inflate(LayoutInflater.from(parent.context), parent)
                Margin1pxViewHolder(binding)
            }

            ViewType.MARGIN_8DP -> {
                val binding = Margin8dpBinding.inflate(LayoutInflater.from(parent.context), parent)
                Margin8dpViewHolder(binding)
            }

            ViewType.MARGIN_12DP_WHITE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.list_item_margin_12dp_white, parent, false)
                    ?: throw NullPointerException("rootView")
                // The 12dp white spacer layout's root must be a FrameLayout.
                val binding = FrameBinding(view as FrameLayout)
                Margin12dpWhiteViewHolder(binding)
            }

            ViewType.LOAD_MORE -> {
                val binding = LoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent)
                LoadMoreViewHolder(binding)
            }
        }
    }

    /**
     * Declared as an inner class so that bind can reach the adapter's itemIdClickListener.
     */
    inner class LoadMoreViewHolder(binding: LoadMoreBinding) :
        BindingViewHolder<ArticleDetailListItem>(binding) {
        override fun bind(item: ArticleDetailListItem) {
            // The cast throws ClassCastException if a LOAD_MORE row is backed by any item other
            // than CommentMoreItem. Because binding fires the request, RecyclerView binding the
            // same row again, such as after it scrolls back into view, calls onItemIdClick again
            // with the same itemId.
            item as ArticleDetailListItem.CommentMoreItem

            // Binding the load-more row requests the next page right away
            itemIdClickListener.onItemIdClick(item.itemId)
        }
    }

    /**
     * The spacer and blocked-comment holders add nothing to VoidViewHolder; each separate class
     * only gives its row type a holder of its own.
     */
    inner class Margin12dpWhiteViewHolder(binding: ViewBinding) : VoidViewHolder(binding)

    inner class Margin8dpViewHolder(binding: ViewBinding) : VoidViewHolder(binding)
    inner class Margin1pxViewHolder(binding: ViewBinding) : VoidViewHolder(binding) {}

    inner class BlockedCommentViewHolder(binding: ViewBinding) : VoidViewHolder(binding)

    /**
     * Prepares the single ad holder early, inflating it against recyclerView so that it gets that
     * list's layout params. With a null adManager nothing happens and communityBoardAdViewHolder
     * stays uninitialized. Each attach replaces the holder and resets adHolderHandedOut, so the
     * next ad row after reattaching gets the new holder.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        adManager?.let {
            val binding =
                BoardArticleHeaderCommunityBoardItemBinding.inflate(
                    LayoutInflater.from(recyclerView.context),
                    recyclerView
                )
            communityBoardAdViewHolder = CommunityBoardAdViewHolder(binding, it)
            adHolderHandedOut = false
        }
    }

    /**
     * Returns the index of the first CommentItem in currentList, or 0 when there is none. For
     * example, a list of a Body item, one other item, then two CommentItems returns 2. A result of
     * 0 looks the same whether the list has no comments or a CommentItem sits at index 0.
     */
    fun findCommentPosition(): Int {
        return currentList.indices.find {
            currentList[it] is ArticleDetailListItem.CommentItem
        } ?: 0
    }

    /**
     * Turns hashtag taps into onBodyClick: onHashTagClick passes the tag text through unchanged,
     * so implementers only write onBodyClick.
     */
    interface OnBodyClickListener : HashTagListener {
        fun onBodyClick(body: String?)

        override fun onHashTagClick(hashTag: String) = onBodyClick(hashTag)
    }

    /**
     * Turns URL taps into onTextClick in the same way, passing the url string through unchanged.
     */
    interface OnTextClickListener : UrlClickListener {
        fun onTextClick(text: String?)

        override fun onUrlClick(url: String) = onTextClick(url)
    }

    /**
     * Given to every ATTACH_LINK holder at creation; it receives a Long id.
     */
    interface OnLinkClickListener {
        fun onLinkClick(articleId: Long)
    }

    /**
     * Shared by the ATTACH and ATTACH_LIST holders.
     */
    interface OnAttachClickListener {
        fun onAttachClick(articleId: Long)
    }

    /**
     * Shared by the parent and child comment holders; it receives the whole Comment rather than an
     * id.
     */
    interface OnCommentClickListener {
        fun onCommentClick(comment: Comment)
    }

    /**
     * Invoked from LoadMoreViewHolder.bind with the CommentMoreItem's itemId, once per bind.
     */
    interface OnItemIdClickListener {
        fun onItemIdClick(itemId: Long)
    }
}
