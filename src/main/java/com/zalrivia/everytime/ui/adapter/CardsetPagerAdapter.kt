/*
 * Shows a horizontal strip of cards from one section in a RecyclerView and sends each tap to a
 * destination chosen from the card's fields. Each card is drawn as one of two layouts: SMALL when
 * its attachment's size is "small", DEFAULT otherwise. onCreateViewHolder inflates the matching
 * layout, looks up each child view by id and passes them to a view-binding constructor. The
 * holder's bind method fills the views and sets their visibility on every call. A tap first
 * reports the card through onCardClick and then calls navigateToCard, which picks a deep link, an
 * article screen or a board list.
 */
package com.zalrivia.everytime.ui.adapter

import databinding.SectionComponentVerticalCardBinding as CardsetDefaultCardBinding
import databinding.SectionComponentVerticalCardSmallBinding as CardsetSmallCardBinding

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zalrivia.everytime.data.model.Sections
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.util.AppSchemeUtil
import navigation.RequestCallback
import com.google.android.material.card.MaterialCardView
import com.makeramen.roundedimageview.RoundedImageView
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder as ViewHolder
import com.zalrivia.shared.ui.util.AttachmentUtils

import image.PictureUrl as AttachmentUrl
import app.text.TimeFormatter
import res.R

/**
 * Keeps its own reference to cardList and has no method that replaces it, so new data needs a new
 * adapter instance. onCardClick runs before any navigation starts.
 */
class CardsetPagerAdapter(
    private val onCardClick: (Sections.Section.Cardset.Card) -> Unit,
    private val cardList: List<Sections.Section.Cardset.Card>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The home list compares this to a section's new cards before building a new pager adapter.
    val cards: List<Sections.Section.Cardset.Card> get() = cardList

    /**
     * The ordinal of each constant is the int view type passed between getItemViewType and
     * onCreateViewHolder, so reordering the constants changes those ints.
     */
    enum class ViewType {
        SMALL,
        DEFAULT
    }

    override fun getItemCount() = cardList.size

    /**
     * Example: a card whose attach.size is "small" gives SMALL (0). A card with no attach, or any
     * other size, gives DEFAULT (1).
     */
    override fun getItemViewType(position: Int): Int =
        if (cardList[position].attach?.size == "small") {
            ViewType.SMALL.ordinal
        } else {
            ViewType.DEFAULT.ordinal
        }

    /**
     * With itemAnimator set to null, rebinding shows no change animations. The shared pool keeps
     * up to 10 spare holders of each type, and up to 10 off-screen holders are kept for reuse
     * without rebinding.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.itemAnimator = null
        recyclerView.recycledViewPool.apply {
            setMaxRecycledViews(ViewType.SMALL.ordinal, 10)
            setMaxRecycledViews(ViewType.DEFAULT.ordinal, 10)
        }
        recyclerView.setItemViewCacheSize(10)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = cardList[position]
        // Only these two holder classes are ever created here, so no other branch is needed.
        when (holder) {
            is SmallCardViewHolder -> holder.bind(item)
            is DefaultCardViewHolder -> holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (ViewType.values()[viewType]) {
            ViewType.SMALL -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.section_component_vertical_card_small, parent, false)
                val flowProfile = view.requireChildView<Flow>(R.id.flowProfile)
                val ivProfile = view.requireChildView<RoundedImageView>(R.id.ivProfile)
                val ivThumbnail = view.requireChildView<RoundedImageView>(R.id.ivThumbnail)
                // The result is not kept, but the lookup still throws if the layout lacks this
                // view.
                view.requireChildView<TextView>(R.id.tvAdBadge)
                val tvBoardName = view.requireChildView<TextView>(R.id.tvBoardName)
                val tvContent = view.requireChildView<TextView>(R.id.tvBody)
                val tvButton = view.requireChildView<TextView>(R.id.tvButton)
                val tvCommentCount = view.requireChildView<TextView>(R.id.tvCommentCount)
                view.requireChildView<TextView>(R.id.tvCreatedAt)
                val tvNickname = view.requireChildView<TextView>(R.id.tvNickname)
                val tvTitle = view.requireChildView<TextView>(R.id.tvTitle)
                val tvVoteCount = view.requireChildView<TextView>(R.id.tvVoteCount)
                // The views are passed by position, so the order must match the binding class's
                // constructor parameters.
                SmallCardViewHolder(
                    CardsetSmallCardBinding(
                        view as ConstraintLayout,
                        flowProfile,
                        ivProfile,
                        ivThumbnail,
                        tvBoardName,
                        tvContent,
                        tvButton,
                        tvCommentCount,
                        tvNickname,
                        tvTitle,
                        tvVoteCount
                    )
                )
            }
            ViewType.DEFAULT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.section_component_vertical_card, parent, false)
                // The default layout's root must be a MaterialCardView, or the cast throws.
                val cardView = view as MaterialCardView
                val grThumbnail = view.requireChildView<Group>(R.id.grThumbnail)
                val ivProfile = view.requireChildView<RoundedImageView>(R.id.ivProfile)
                val ivThumbnail = view.requireChildView<ImageView>(R.id.ivThumbnail)
                val llArticleInfo = view.requireChildView<LinearLayout>(R.id.llArticleInfo)
                view.requireChildView<LinearLayout>(R.id.llContainer)
                val llProfileContainer = view.requireChildView<LinearLayout>(R.id.llProfileContainer)
                val tvAdBadge = view.requireChildView<TextView>(R.id.tvAdBadge)
                val tvBoardName = view.requireChildView<TextView>(R.id.tvBoardName)
                val tvContent = view.requireChildView<TextView>(R.id.tvBody)
                val tvButton = view.requireChildView<TextView>(R.id.tvButton)
                val tvCommentCount = view.requireChildView<TextView>(R.id.tvCommentCount)
                val tvCreatedAt = view.requireChildView<TextView>(R.id.tvCreatedAt)
                val tvNickname = view.requireChildView<TextView>(R.id.tvNickname)
                val tvTitle = view.requireChildView<TextView>(R.id.tvTitle)
                val tvVoteCount = view.requireChildView<TextView>(R.id.tvVoteCount)
                val dividerView = view.requireChildView<View>(R.id.vThumbnailContainer)
                DefaultCardViewHolder(
                    CardsetDefaultCardBinding(
                        cardView,
                        grThumbnail,
                        ivProfile,
                        ivThumbnail,
                        llArticleInfo,
                        llProfileContainer,
                        tvAdBadge,
                        tvBoardName,
                        tvContent,
                        tvButton,
                        tvCommentCount,
                        tvCreatedAt,
                        tvNickname,
                        tvTitle,
                        tvVoteCount
                    )
                )
            }
        }

    // 레이아웃에서 필수 하위 뷰를 찾고, 없으면 예외를 던진다
    private fun <T : View> View.requireChildView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))

    /**
     * 기본 카드 (댓글 및 좋아요 표시 O)
     */
    inner class DefaultCardViewHolder(
        private val binding: CardsetDefaultCardBinding
    ) : ViewHolder<Sections.Section.Cardset.Card>(binding) {

        // Cached once per holder because the root view, and so its context, does not change when
        // the holder is recycled.
        private val context: Context = binding.root.context

        init {
            // The listener is set once, but it reads bindingAdapterPosition on each tap, so a
            // recycled holder opens whatever card it currently shows. NO_POSITION (-1) means the
            // holder is no longer tied to an item, and the tap is ignored.
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onCardClick(cardList[position])
                    navigateToCard(context, cardList[position])
                }
            }
        }

        // Sets each view's visibility both ways on every call, because a recycled holder still
        // holds the last card's state.
        override fun bind(item: Sections.Section.Cardset.Card): Unit = with(binding) {
            // 상단 프로필 정보 표시 / 숨기기
            val profile = item.profile
            llProfileContainer.isVisible = profile != null

            // 콘텐츠 텍스트
            val content = item.content
            // A card with no content sets the body text to null, clearing any earlier text.
            tvBody.text = content?.textSpanned

            // 프로필 및 상단 정보 표시
            profile?.let {
                Glide.with(context)
                    .load(it.picture)
                    .into(ivProfile)
                tvNickname.text = it.nicknameSppaned

                tvCreatedAt.apply {
                    isVisible = it.createdAt != null
                    it.createdAt?.let { date ->
                        text = TimeFormatter.formatRelativeTime(context, date).toString()
                    }
                }
                tvAdBadge.apply {
                    isVisible = it.badge != null
                    it.badge?.let { badge ->
                        text = badge
                    }
                }
            }

            // 제목 표시 / 숨기기
            tvTitle.apply {
                // Visibility depends on the raw title, while the shown text comes from
                // titleSpanned.
                isVisible = content?.title != null
                content?.title?.let {
                    text = content.titleSpanned
                }
            }

            // 게시판 이름 표시 / 숨기기
            tvBoardName.apply {
                isVisible = content?.boardName != null
                content?.boardName?.let {
                    text = content.boardNameSpanned
                }
            }

            // 버튼 표시 / 숨기기
            tvButton.apply {
                isVisible = item.button != null
                // With no button this sets the text to null as well as hiding the view.
                text = item.button?.spannedText
            }

            // 좋아요, 댓글 개수 표시
            val hasCommentCountAndPosvote =
                content?.existCommentCount() == true && content.existPosvote()
            tvVoteCount.isVisible = hasCommentCountAndPosvote
            tvCommentCount.isVisible = hasCommentCountAndPosvote
            if (hasCommentCountAndPosvote) {
                // content is non-null here because the flag above needs it, so the safe calls
                // never give the text "null".
                tvVoteCount.text = content?.posvote.toString()
                tvCommentCount.text = content?.commentCount.toString()
            }

            // 첨부파일 표시
            val attach = item.attach
            // Shown only when there is an attachment and its file name passes
            // AttachmentUtils.isImageFile. Example: an attachment whose name fails that test is
            // hidden and no load starts.
            ivThumbnail.isVisible = attach != null && AttachmentUtils.isImageFile(attach.fileName)
            attach?.let {
                if (AttachmentUtils.isImageFile(it.fileName)) {
                    // The placeholder shows until the load finishes. DiskCacheStrategy.DATA stores
                    // the fetched source data on disk, so later binds of the same URL can skip the
                    // network.
                    Glide.with(context)
                        .load(AttachmentUrl(it.fileUrl))
                        .placeholder(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                R.drawable.icn_e_noimage,
                                null
                            )
                        )
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(ivThumbnail)
                }
            }
        }
    }

    /**
     * 작은 카드
     */
    inner class SmallCardViewHolder(
        private val binding: CardsetSmallCardBinding
    ) : ViewHolder<Sections.Section.Cardset.Card>(binding) {

        /**
         * Same tap handling as DefaultCardViewHolder, but the context is read from the root view
         * at tap time.
         */
        init {
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onCardClick(cardList[position])
                    navigateToCard(binding.root.context, cardList[position])
                }
            }
        }

        override fun bind(item: Sections.Section.Cardset.Card) {
            // 상단 프로필 정보 표시 / 숨기기
            val profile = item.profile
            // Only flowProfile's visibility is set here. The nickname and picture are set only
            // when a profile exists.
            binding.flowProfile.isVisible = profile != null

            // 프로필 및 상단 정보 표시
            profile?.let {
                binding.apply {
                    Glide.with(ivProfile.context)
                        .load(it.picture)
                        .into(ivProfile)
                    tvNickname.text = it.nicknameSppaned
                }
            }

            // 첨부파일 표시
            val attach = item.attach
            binding.ivThumbnail.apply {
                isVisible = attach != null && AttachmentUtils.isImageFile(attach.fileName)
            }
            attach?.let {
                if (AttachmentUtils.isImageFile(it.fileName)) {
                    binding.ivThumbnail.apply {
                        // The holder shows the no-image drawable at once, before Glide's own
                        // placeholder and the loaded picture replace it.
                        setImageResource(R.drawable.icn_e_noimage)
                        // Inside apply, context and resources resolve to the thumbnail view's own
                        // members, since this holder has no context field.
                        Glide.with(context)
                            .load(AttachmentUrl(it.fileUrl))
                            .placeholder(
                                ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.icn_e_noimage,
                                    null
                                )
                            )
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(this)
                    }
                }
            }

            // The small layout binds no creation time, badge or button, so only body, title, board
            // name and counts are filled here.
            binding.apply {
                // 콘텐츠 텍스트
                val content = item.content
                tvBody.text = content?.textSpanned

                // 제목 표시 / 숨기기
                tvTitle.apply {
                    isVisible = content?.title != null
                    content?.title?.let {
                        text = content.titleSpanned
                    }
                }

                // 게시판 이름 표시 / 숨기기
                tvBoardName.apply {
                    isVisible = content?.boardName != null
                    content?.boardName?.let {
                        text = content.boardNameSpanned
                    }
                }

                // 좋아요, 댓글 개수 표시
                val hasCommentCountAndPosvote =
                    content?.existCommentCount() == true && content.existPosvote()
                tvVoteCount.isVisible = hasCommentCountAndPosvote
                tvCommentCount.isVisible = hasCommentCountAndPosvote
                if (hasCommentCountAndPosvote) {
                    tvVoteCount.text = content?.posvote.toString()
                    tvCommentCount.text = content?.commentCount.toString()
                }
            }
        }
    }

    /**
     * Inside with(card), intentUrl, intentPackageName, adIdentifier, articleId, boardId and
     * boardCategoryId are the card's own properties. Checks run in order: a non-empty url, then a
     * positive articleId, then a positive boardId. If none holds, nothing opens. Example: url
     * empty, articleId 0, boardId 5 and boardCategoryId 0 opens the plain board list for board 5.
     */
    private fun navigateToCard(context: Context, card: Sections.Section.Cardset.Card): Unit = with(card) {
        val url = card.url
        if (!url.isNullOrEmpty()) {
            // The fifth argument is true exactly when the card has an adIdentifier.
            AppSchemeUtil.openDeepLink(
                context,
                intentUrl,
                intentPackageName,
                url,
                adIdentifier != null,
                object : RequestCallback {
                    // Nothing more happens here on success.
                    override fun onSuccess() {}

                    // Without an app for the card's scheme, the url opens in the in-app web view.
                    override fun onError() = CommonWebViewActivity.WebViewLauncher.start(context, url)
                }
            )
        } else if (articleId > 0) {
            // 걍 바로 게시글 상세 화면으로 갈 것 인가
            ArticleDetailActivity.Launcher.start(context, articleId)
        } else if (boardId > 0) {
            // 카테고리 아이디가 넘어왔다면, 게시판 바로가야한다.
            if (boardCategoryId > 0) {
                // The list holds the single board-list intent built with both board and category
                // ids.
                val intents = mutableListOf<Intent>()
                intents.add(
                    BoardArticleListActivity.Starter.createIntent(
                        context,
                        boardId,
                        boardCategoryId
                    )
                )
                // check throws IllegalStateException with this message if the list is empty.
                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                // Passing null means the intents start with no extra options bundle.
                context.startActivities(intents.toTypedArray(), null)
            } else {
                // With no positive category id, the board list opens for boardId alone.
                BoardArticleListActivity.Starter.start(
                    context, boardId
                )
            }
        }
    }
}
