package com.norteto.v2.ui.adapter

import databinding.CardsetDefaultCardBinding
import databinding.CardsetSmallCardBinding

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
import com.norteto.v2.data.model.Sections
import com.norteto.v2.ui.article.articlelist.board.BoardArticleListActivity
import com.norteto.v2.ui.article.detail.ArticleDetailActivity
import com.norteto.v2.util.AppSchemeUtil
import com.google.android.material.card.MaterialCardView
import com.makeramen.roundedimageview.RoundedImageView
import com.zalrivia.shared.ui.recyclerview.ViewHolder
import com.zalrivia.shared.ui.util.AttachmentUtils

import imageloading.AttachmentUrl
import imageloading.ThumbnailTransformation
import timeformat.getTimeAgo

class CardsetPagerAdapter(
    private val cardList: List<Sections.Section.Cardset.Card>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ViewType {
        SMALL,
        DEFAULT
    }

    override fun getItemCount() = cardList.size

    /**
     * The view type is the enum ordinal, and onCreateViewHolder turns it back with
     * values()[viewType], so both must keep using the same enum. Only an attachment whose size is
     * exactly "small" gets the small card. A null attachment or any other size gets the default
     * card.
     */
    override fun getItemViewType(position: Int): Int =
        if (cardList[position].attach?.size == "small") {
            ViewType.SMALL.ordinal
        } else {
            ViewType.DEFAULT.ordinal
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Setting the item animator to null turns off change and move animations for this list.
        recyclerView.itemAnimator = null
        recyclerView.recycledViewPool.apply {
            // The pool keeps up to 10 spare holders per view type, keyed by the same ordinals.
            setMaxRecycledViews(ViewType.SMALL.ordinal, 10)
            setMaxRecycledViews(ViewType.DEFAULT.ordinal, 10)
        }
        // Up to 10 off-screen holders stay bound and come back without a new bind.
        recyclerView.setItemViewCacheSize(10)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = cardList[position]
        when (holder) {
            is SmallCardViewHolder -> holder.bind(item)
            is DefaultCardViewHolder -> holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (ViewType.values()[viewType]) {
            ViewType.SMALL -> {
                // requireChildView throws at creation, naming the missing resource, if the
                // inflated layout lacks any of these ids. A layout mismatch therefore fails on the
                // first card rather than later in bind.
                val view = LayoutInflater.from(parent.context).inflate(2131559142, parent, false)
                val flowProfile = view.requireChildView<Flow>(2131362315)
                val ivProfile = view.requireChildView<RoundedImageView>(2131362435)
                val ivThumbnail = view.requireChildView<RoundedImageView>(2131362458)
                view.requireChildView<TextView>(2131363070)
                val tvBoardName = view.requireChildView<TextView>(2131363091)
                val tvContent = view.requireChildView<TextView>(2131363093)
                view.requireChildView<TextView>(2131363098)
                val tvCommentCount = view.requireChildView<TextView>(2131363115)
                view.requireChildView<TextView>(2131363126)
                val tvNickname = view.requireChildView<TextView>(2131363207)
                val tvTitle = view.requireChildView<TextView>(2131363271)
                val tvVoteCount = view.requireChildView<TextView>(2131363295)
                SmallCardViewHolder(
                    CardsetSmallCardBinding(
                        view as ConstraintLayout,
                        flowProfile,
                        ivProfile,
                        ivThumbnail,
                        tvBoardName,
                        tvContent,
                        tvCommentCount,
                        tvNickname,
                        tvTitle,
                        tvVoteCount
                    )
                )
            }
            ViewType.DEFAULT -> {
                val view = LayoutInflater.from(parent.context).inflate(2131559141, parent, false)
                // The default layout's root must be a MaterialCardView, or this cast throws.
                val cardView = view as MaterialCardView
                view.requireChildView<Group>(2131362332)
                val ivProfile = view.requireChildView<RoundedImageView>(2131362435)
                val ivThumbnail = view.requireChildView<ImageView>(2131362458)
                view.requireChildView<LinearLayout>(2131362545)
                view.requireChildView<LinearLayout>(2131362555)
                val llProfileContainer = view.requireChildView<LinearLayout>(2131362577)
                val tvAdBadge = view.requireChildView<TextView>(2131363070)
                val tvBoardName = view.requireChildView<TextView>(2131363091)
                val tvContent = view.requireChildView<TextView>(2131363093)
                val tvButton = view.requireChildView<TextView>(2131363098)
                val tvCommentCount = view.requireChildView<TextView>(2131363115)
                val tvCreatedAt = view.requireChildView<TextView>(2131363126)
                val tvNickname = view.requireChildView<TextView>(2131363207)
                val tvTitle = view.requireChildView<TextView>(2131363271)
                val tvVoteCount = view.requireChildView<TextView>(2131363295)
                val dividerView = view.requireChildView<View>(2131363402)
                DefaultCardViewHolder(
                    CardsetDefaultCardBinding(
                        dividerView,
                        ivThumbnail,
                        llProfileContainer,
                        tvAdBadge,
                        tvBoardName,
                        tvContent,
                        tvButton,
                        tvCommentCount,
                        tvCreatedAt,
                        tvNickname,
                        tvTitle,
                        tvVoteCount,
                        cardView,
                        ivProfile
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

        private val context: Context = binding.root.context

        // The listener is set once per holder, but the holder is reused for other positions. It
        // therefore reads the position at click time. It ignores NO_POSITION, which it gets when
        // the item is gone or not yet laid out.
        init {
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    navigateToCard(context, cardList[position])
                }
            }
        }

        // Holders are recycled, so every optional view gets its visibility set on each bind. A
        // missing field hides its view, and the old text stays in place only while the view is
        // hidden.
        override fun bind(item: Sections.Section.Cardset.Card): Unit = with(binding) {
            // 상단 프로필 정보 표시 / 숨기기
            val profile = item.profile
            // The nickname, time, badge and picture below are updated only when a profile exists.
            // Without a profile they stay hidden inside the container.
            llProfileContainer.isVisible = profile != null

            // 콘텐츠 텍스트
            val content = item.content
            tvContent.text = content?.textSpanned

            // 프로필 및 상단 정보 표시
            profile?.let {
                Glide.with(context)
                    .load(it.picture)
                    .into(ivProfile)
                tvNickname.text = it.nicknameSppaned

                tvCreatedAt.apply {
                    isVisible = it.createdAt != null
                    it.createdAt?.let { date ->
                        text = date.getTimeAgo().toString()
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
                text = item.button?.spannedText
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

            // 첨부파일 표시
            val attach = item.attach
            // The thumbnail is shown only for attachments whose file name is an image. Other
            // attachments hide it and start no load.
            ivThumbnail.isVisible = attach != null && AttachmentUtils.isImage(attach.fileName)
            attach?.let {
                if (AttachmentUtils.isImage(it.fileName)) {
                    Glide.with(context)
                        .load(AttachmentUrl(it.fileUrl))
                        .transform(ThumbnailTransformation())
                        .placeholder(
                            ResourcesCompat.getDrawable(
                                context.resources,
                                2131231170,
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

        init {
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    navigateToCard(binding.root.context, cardList[position])
                }
            }
        }

        override fun bind(item: Sections.Section.Cardset.Card) {
            // 상단 프로필 정보 표시 / 숨기기
            val profile = item.profile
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
                isVisible = attach != null && AttachmentUtils.isImage(attach.fileName)
            }
            attach?.let {
                if (AttachmentUtils.isImage(it.fileName)) {
                    binding.ivThumbnail.apply {
                        // The view is set to the placeholder drawable before the load starts, so a
                        // recycled holder never shows the previous card's image.
                        setImageResource(2131231170)
                        // Inside apply, context is the ImageView's own context.
                        Glide.with(context)
                            .load(AttachmentUrl(it.fileUrl))
                            .transform(ThumbnailTransformation())
                            .placeholder(
                                ResourcesCompat.getDrawable(
                                    resources,
                                    2131231170,
                                    null
                                )
                            )
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(this)
                    }
                }
            }

            binding.apply {
                // 콘텐츠 텍스트
                val content = item.content
                tvContent.text = content?.textSpanned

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
     * Targets are tried in this order: url, then articleId, then boardId. Ids count only when
     * greater than zero. A card with no url and no positive id does nothing on click.
     */
    private fun navigateToCard(context: Context, card: Sections.Section.Cardset.Card): Unit = with(card) {
        val url = card.url
        if (!url.isNullOrEmpty()) {
            // The identifiers come from the card through with(card). The card counts as an ad
            // whenever adIdentifier is non-null.
            AppSchemeUtil.openIntentUri(
                context = context,
                intentUrl = intentUrl,
                intentPackageName = intentPackageName,
                appLinks = url,
                isAd = adIdentifier != null
            ) {
                // This lambda opens the url with ACTION_VIEW in any app that handles it.
                // AppSchemeUtil decides whether it runs.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        } else if (articleId > 0) {
            // 걍 바로 게시글 상세 화면으로 갈 것 인가
            ArticleDetailActivity.IntentFactory.startActivity(context, articleId)
        } else if (boardId > 0) {
            // 카테고리 아이디가 넘어왔다면, 게시판 바로가야한다.
            if (boardCategoryId > 0) {
                // When a category id is present, the board list opens with that category. This
                // list holds exactly that one intent.
                val intents = mutableListOf<Intent>()
                intents.add(
                    BoardArticleListActivity.BoardArticleListNavigator.createIntent(
                        context,
                        boardId,
                        boardCategoryId
                    )
                )
                check(intents.isNotEmpty()) { "No intents added to TaskStackBuilder; cannot startActivities" }
                context.startActivities(intents.toTypedArray(), null)
            } else {
                // If there is no positive category id, the board opens with only its board id.
                BoardArticleListActivity.BoardArticleListNavigator.start(
                    context, boardId
                )
            }
        }
    }
}
