/*
 * Shows one home-list row that holds a required first card and an optional second card. Each card
 * is drawn in one of three layouts, picked by its type. bind hides all six layout containers
 * (three per slot) and then shows only the one that matches each card's type. bindText,
 * bindPortrait and bindNotPortrait fill in the text, the label and the thumbnail, then hand off to
 * bindInfo for the counters and the label color and icon. A tap on a card goes through
 * openContent.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.campuspick.data.model.response.HomeCardsResult
import com.norteto.campuspick.ui.CPCommonWebViewActivity
import com.norteto.campuspick.ui.adapter.listItem.HomeListItem
import com.norteto.campuspick.ui.article.CPArticleDetailActivity
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import bindings.HomeCardDefaultBinding
import bindings.HomeCardNotPortraitBinding
import bindings.HomeCardPortraitBinding
import bindings.ListItemHomeCardBinding
import extensions.withCircleCrop
import image.PictureUrl
import resources.R
import text.stripHtmlBreaks

class HomeCardViewHolder(val containers: ListItemHomeCardBinding) : BindingViewHolder<Any>(containers) {

    companion object {
        const val viewType: Int = 0

        /**
         * Shared by all three layouts. Each counter container is shown only when its count is
         * above 0, and its text is written only in that case. Example: posvote 3, viewCount 0,
         * commentCount 0 keeps the row visible, shows "3" for votes and hides the other two
         * counters.
         */
        fun bindInfo(
            card: HomeCardsResult.HomeCard,
            container: LinearLayout,
            posVoteContainer: LinearLayout,
            posVoteText: TextView,
            viewCountContainer: LinearLayout,
            viewCountText: TextView,
            commentCountContainer: LinearLayout,
            commentCountText: TextView,
            labelIcon: ImageView,
            labelName: TextView
        ) {
            // The container's context is reused both for color lookups and for Glide.
            val context = container.context

            // The info row is hidden only when every counter is zero.
            val isShowInfo = !(card.info.posvote == 0 && card.info.viewCount == 0 && card.info.commentCount == 0)

            container.isVisible = isShowInfo

            val isShowPosVote = card.info.posvote > 0
            if (isShowPosVote) {
                posVoteText.text = card.info.posvote.toString()
            }
            posVoteContainer.isVisible = isShowPosVote

            val isShowViewCount = card.info.viewCount > 0
            if (isShowViewCount) {
                viewCountText.text = card.info.viewCount.toString()
            }
            viewCountContainer.isVisible = isShowViewCount

            val isShowCommentCount = card.info.commentCount > 0
            if (isShowCommentCount) {
                commentCountText.text = card.info.commentCount.toString()
            }
            commentCountContainer.isVisible = isShowCommentCount

            // A null thumbnail makes this test false, so text cards get the dark shades. Portrait
            // thumbnails get the lighter primary, accent and gray400 colors. Any label type other
            // than the three listed leaves the text color the recycled view already had.
            if (card.thumbnail?.isPortrait == true) {
                when (card.label.type) {
                    "blue" -> labelName.setTextColor(ContextCompat.getColor(context, R.color.CPColorPrimary))
                    "orange" -> labelName.setTextColor(ContextCompat.getColor(context, R.color.CPColorAccent))
                    "gray" -> labelName.setTextColor(ContextCompat.getColor(context, R.color.gray400_light))
                }
            } else {
                when (card.label.type) {
                    "blue" -> labelName.setTextColor(ContextCompat.getColor(context, R.color.CPColorPrimaryDark))
                    "orange" -> labelName.setTextColor(ContextCompat.getColor(context, R.color.CPColorAccentDark))
                    "gray" -> labelName.setTextColor(ContextCompat.getColor(context, R.color.gray600_light))
                }
            }
            // A null or empty picture hides the icon and skips the Glide load entirely.
            val isShowLabel = !card.label.picture.isNullOrEmpty()
            if (isShowLabel) {
                Glide.with(context)
                    .load(PictureUrl(card.label.picture))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(labelIcon)
            }
            labelIcon.isVisible = isShowLabel
        }

        // Opens the url in a web view if there is one, otherwise the article with the given id.
        fun openContent(context: Context, id: Long?, url: String?) {
            // An empty url counts as absent, so the article id is used instead.
            if (!url.isNullOrEmpty()) {
                CPCommonWebViewActivity.WebViewIntents.start(context, url, false)
            } else if (id != null && id > 0L) {
                CPArticleDetailActivity.IntentFactory.start(context, id)
            }
        }
    }

    override fun bind(listItem: Any) {
        // The unchecked cast throws if the adapter passes any other item type. After it, listItem
        // is smart-cast, so first and second can be read directly.
        listItem as HomeListItem.HomeCardItem
        // bind 하기 전에 view 들을 초기화 한다.
        with(containers.defaultContainer1) {
            root.isGone = true
        }
        with(containers.notPortraitContainer1) {
            root.isGone = true
        }
        with(containers.portraitContainer1) {
            root.isGone = true
        }
        // The slot-1 containers were all hidden just above, so only the layout matching this type
        // becomes visible. A type outside the three cases leaves slot 1 empty.
        with(listItem.first) {
            when (type) {
                HomeCardsResult.HomeCard.Type.TEXT -> bindText(containers.defaultContainer1, this)
                HomeCardsResult.HomeCard.Type.PORTRAIT_THUMBNAIL -> bindPortrait(containers.portraitContainer1, this)
                HomeCardsResult.HomeCard.Type.NOT_PORTRAIT_THUMBNAIL -> bindNotPortrait(containers.notPortraitContainer1, this)
                else -> {}
            }
        }
        // Slot 2 is reset even when there is no second card. A row with one card therefore keeps
        // its second slot hidden instead of showing a recycled card.
        with(containers.defaultContainer2) {
            root.isGone = true
        }
        with(containers.notPortraitContainer2) {
            root.isGone = true
        }
        with(containers.portraitContainer2) {
            root.isGone = true
        }

        // A null second card skips binding, so the slot-2 containers stay hidden.
        listItem.second?.let {
            with(it) {
                when (it.type) {
                    HomeCardsResult.HomeCard.Type.TEXT -> bindText(containers.defaultContainer2, this)
                    HomeCardsResult.HomeCard.Type.PORTRAIT_THUMBNAIL -> bindPortrait(containers.portraitContainer2, this)
                    HomeCardsResult.HomeCard.Type.NOT_PORTRAIT_THUMBNAIL -> bindNotPortrait(containers.notPortraitContainer2, this)
                    else -> {}
                }
            }

        }
    }

    /**
     * Unlike the thumbnail layouts, this shows its container unconditionally, even when the card
     * has no thumbnail.
     */
    fun bindText(binding: HomeCardDefaultBinding, card: HomeCardsResult.HomeCard) {
        with(binding) {
            root.isGone = false
            // The listener is replaced on every bind, so it always captures the current card. A
            // null action passes null id and url, and the tap then does nothing.
            root.setOnClickListener { v ->
                openContent(v.context, card.action?.articleId, card.action?.url)
            }
            bodyText.text = card.text.stripHtmlBreaks()
            labelName.text = card.label.text.stripHtmlBreaks()
            bindInfo(card,
                llInfoContainer,
                llInfo.llPosVoteContainer,
                llInfo.tvPosVote,
                llInfo.llViewCountContainer,
                llInfo.tvViewCount,
                llInfo.llCommentCountContainer,
                llInfo.tvCommentCount,
                ivLabel,
                labelName
            )

        }
    }

    /**
     * Everything sits inside the thumbnail check, so a portrait-type card with no thumbnail stays
     * hidden, as left by bind.
     */
    fun bindPortrait(binding: HomeCardPortraitBinding, card: HomeCardsResult.HomeCard) {
        with(binding) {
            card.thumbnail?.let {
                root.isGone = false
                root.setOnClickListener { v ->
                    openContent(v.context, card.action?.articleId, card.action?.url)
                }
                title.text = card.text.stripHtmlBreaks()
                with(llInfo) {
                    // This write is unconditional, but bindInfo hides the comment container again
                    // when the count is 0.
                    tvCommentCount.text = card.info.commentCount.toString()
                }
                labelName.text = card.label.text.stripHtmlBreaks()
                // The image comes from the thumbnail's fileUrl and is cached on disk in all forms
                // (DiskCacheStrategy.ALL).
                Glide.with(root.context)
                    .load(PictureUrl(it.fileUrl))
                    .withCircleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.thumbnailPortrait)

                // bindInfo picks label colors from thumbnail.isPortrait, not from the card type. A
                // portrait-type card whose thumbnail is not flagged portrait gets the dark shades.
                bindInfo(card,
                    llInfoContainer,
                    llInfo.llPosVoteContainer,
                    llInfo.tvPosVote,
                    llInfo.llViewCountContainer,
                    llInfo.tvViewCount,
                    llInfo.llCommentCountContainer,
                    llInfo.tvCommentCount,
                    ivLabel,
                    labelName
                )
            }
        }
    }

    /**
     * Same steps as bindPortrait, but the image goes into the thumbnail view. A missing thumbnail
     * likewise leaves this layout hidden.
     */
    fun bindNotPortrait(binding: HomeCardNotPortraitBinding, card: HomeCardsResult.HomeCard) {
        with(binding) {
            card.thumbnail?.let {
                root.isGone = false
                root.setOnClickListener { v ->
                    openContent(v.context, card.action?.articleId, card.action?.url)
                }
                title.text = card.text.stripHtmlBreaks()
                with(llInfo) {
                    tvCommentCount.text = card.info.commentCount.toString()
                }
                labelName.text = card.label.text.stripHtmlBreaks()
                // Loaded and cached the same way as the portrait image, from the thumbnail's
                // fileUrl.
                Glide.with(root.context)
                    .load(PictureUrl(it.fileUrl))
                    .withCircleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.thumbnail)

                // Label colors again follow thumbnail.isPortrait, so a thumbnail flagged portrait
                // turns this layout's label the lighter shades.
                bindInfo(card,
                    llInfoContainer,
                    llInfo.llPosVoteContainer,
                    llInfo.tvPosVote,
                    llInfo.llViewCountContainer,
                    llInfo.tvViewCount,
                    llInfo.llCommentCountContainer,
                    llInfo.tvCommentCount,
                    ivLabel,
                    labelName
                )

            }
        }
    }

}
