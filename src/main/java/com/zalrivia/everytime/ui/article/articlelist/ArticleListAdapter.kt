/*
 * Renders a mixed feed of articles, ads, notices and a load-more row in a RecyclerView, with one
 * view holder per ArticleListItem.ViewType, each binding its row from the adapter's currentList.
 * Taps and long presses on article rows, and taps on ad rows, go back through ArticleClickListener
 * and the optional AdEventListener. The holders look the item up again by bindingAdapterPosition
 * at click time instead of keeping the bound item. Ad rows report tracking each time they bind,
 * and binding the load-more row itself asks the listener for more articles. The holders are inner
 * classes so they can read currentList and both listeners.
 */
package com.zalrivia.everytime.ui.article.articlelist

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zalrivia.everytime.R
import com.zalrivia.everytime.data.model.Article
import com.norteto.data.ad.model.EverytimeAd
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam.AdSource.AdSourceType
import app.text.TextPatterns
import com.zalrivia.everytime.data.model.Writer
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import databinding.ItemAdBinding
import databinding.ItemArticleBinding
import databinding.ItemLoadMoreBinding
import databinding.ItemNoticeBinding

/**
 * Both listeners are fixed for the adapter's lifetime; a null adListener drops every ad click and
 * tracking report, while article events always need articleListener.
 */
class ArticleListAdapter(
    val articleListener: ArticleClickListener,
    val adListener: AdEventListener?,
) : MultiTypeListAdapter<
    ArticleListItem, ArticleListItem.ViewType
>(
        // Key that identifies an item across list updates
        {
            // Each subtype takes its key from a different field and type: an ad identifier, a
            // click URL, an article id, the last article id or a string resource id.
            when (it) {
                is ArticleListItem.AdItem.NativeAdItem -> it.ad.identifier
                is ArticleListItem.AdItem.NaverKeywordAdItem -> it.ad.clickUrl
                is ArticleListItem.ArticleItem -> it.article.id
                is ArticleListItem.LoadMoreItem -> it.lastArticleId
                is ArticleListItem.NoticeItem -> it.titleResId
            }
        },
        null,
    ) {

    // The program names these the other way round: onArticleLongClick(article, position) is
    // what a tap reports (it opens the article), onArticleClick(article) what a long press reports.
    interface ArticleClickListener {
        fun onArticleClick(article: Article)
        fun onLoadMoreClick()
        fun onArticleLongClick(article: Article, position: Int)
    }

    interface AdEventListener {
        fun onAdImpression(position: String)
        /**
         * Called from AdViewHolder.bind on every bind, so a row rebound after scrolling reports
         * again; identifier here is a prefixed or fixed string, not the raw ad field.
         */
        fun onAdTracked(type: AdSourceType, position: String, identifier: String, bannerType: String?)
        fun onAdClicked(action: EverytimeAd.DefaultAction, position: String, identifier: String?)
        fun onAdLinkClicked(identifier: String?)
    }

    // Views are inflated with attachToParent false because RecyclerView attaches each holder's
    // view itself.
    override fun createViewHolder(viewType: ArticleListItem.ViewType, parent: ViewGroup): BindingViewHolder<*> = when (viewType) {
        ArticleListItem.ViewType.ARTICLE -> ArticleViewHolder(ItemArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        ArticleListItem.ViewType.LOAD_MORE -> LoadMoreViewHolder(ItemLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        ArticleListItem.ViewType.AD -> AdViewHolder(ItemAdBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        ArticleListItem.ViewType.NOTICE -> NoticeViewHolder(ItemNoticeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    // Counts only article rows: 20 articles, 2 ads and a load-more row make 23 items but return
    // 20.
    fun getArticleCount() = currentList.count { it is ArticleListItem.ArticleItem }

    // Pool limits are set per ViewType ordinal and apply only where that ordinal is the int view
    // type in use: up to 15 spare article views and one each for the other types.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.recycledViewPool.apply {
            setMaxRecycledViews(ArticleListItem.ViewType.ARTICLE.ordinal, 15)
            setMaxRecycledViews(ArticleListItem.ViewType.LOAD_MORE.ordinal, 1)
            setMaxRecycledViews(ArticleListItem.ViewType.AD.ordinal, 1)
            setMaxRecycledViews(ArticleListItem.ViewType.NOTICE.ordinal, 1)
        }
        // Up to 15 rows that scrolled just off screen stay in the view cache and can come back
        // without going through the pool.
        recyclerView.setItemViewCacheSize(15)
    }

    inner class ArticleViewHolder(private val binding: ItemArticleBinding) : BindingViewHolder<Any>(binding) {
        /**
         * Listeners are set once per holder, not per bind, so they must resolve the current item
         * when the click happens.
         */
        init {
            binding.root.apply {
                setOnClickListener {
                    val position = bindingAdapterPosition
                    // When the holder is not bound to a row, bindingAdapterPosition is -1,
                    // getOrNull returns null and nothing is reported.
                    val item = currentList.getOrNull(position)
                    if (item is ArticleListItem.ArticleItem) {
                        articleListener.onArticleLongClick(item.article, position)
                    }
                }
                setOnLongClickListener {
                    val item = currentList.getOrNull(bindingAdapterPosition)
                    if (item is ArticleListItem.ArticleItem) {
                        articleListener.onArticleClick(item.article)
                    }
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire for the same touch.
                    true
                }
            }
        }

        override fun bind(item: Any) {
            // The cast throws ClassCastException for any other item type, so this holder must only
            // ever receive article items.
            item as ArticleListItem.ArticleItem

            val context = binding.root.context
            binding.apply {
                val article = item.article

                tvNickname.apply {
                    text = article.user.nickname.value
                    // Every branch sets typeface, end icon and colour because a recycled view
                    // still carries the previous row's styling; a branch that skipped one would
                    // show a stale icon or colour.
                    when (article.user.type) {
                        Writer.Type.NORMAL, Writer.Type.WRITER -> {
                            setTypeface(null, Typeface.BOLD)
                            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            setTextColor(ContextCompat.getColor(this.context, R.color.black))
                        }

                        Writer.Type.ADMIN -> {
                            setTypeface(null, Typeface.BOLD)
                            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            setTextColor(ContextCompat.getColor(this.context, R.color.red))
                        }

                        Writer.Type.ORGANIZATION -> {
                            setTypeface(null, Typeface.BOLD)
                            // The icon goes in the end (right) slot; the zeros clear the other
                            // three sides.
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_club_declared_16, 0)
                            setTextColor(ContextCompat.getColor(this.context, R.color.black))
                        }

                        Writer.Type.BOARD_CREATOR -> {
                            setTypeface(null, Typeface.BOLD)
                            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_manage_16, 0)
                            setTextColor(ContextCompat.getColor(this.context, R.color.black))
                        }

                        // These writer types are the only ones shown in normal weight rather than
                        // bold.
                        Writer.Type.DISABLED,
                        Writer.Type.ANONYM,
                        Writer.Type.ANONYM_WRITER -> {
                            setTypeface(null, Typeface.NORMAL)
                            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            setTextColor(ContextCompat.getColor(this.context, R.color.black))
                        }
                    }
                }
                // A pre-formatted date wins; the raw createdAt string is shown only when
                // formattedDate is null.
                tvCreatedAt.text = item.formattedDate ?: article.createdAt
                article.title.value.let { value ->
                    tvTitle.apply {
                        // An empty title hides the view; its text is then left as it was, which is
                        // harmless while it is GONE.
                        visibility = if (value.isNotEmpty()) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        if (value.isNotEmpty()) {
                            text = value
                        }
                    }
                }
                tvText.text = article.text.value

                tvBoardName.apply {
                    visibility = if (article.board != null) {
                        View.VISIBLE
                    } else View.GONE
                    // The board name is written only when a board exists; otherwise the view is
                    // simply hidden.
                    article.board?.let { text = it.name.value }
                }

                tvVotesCount.apply {
                    // Zero or negative counts hide the number: posvote 0 with commentCount 3 hides
                    // the vote count but shows the comment count.
                    visibility = if (article.posvote > 0) {
                        View.VISIBLE
                    } else View.GONE
                    text = article.posvote.toString()
                }

                tvCommentsCount.apply {
                    visibility = if (article.commentCount > 0) {
                        View.VISIBLE
                    } else View.GONE
                    text = article.commentCount.toString()
                }

                // The line stays visible if either count is shown, so in that example it remains
                // VISIBLE.
                voteLine.visibility = if (article.posvote > 0 || article.commentCount > 0) {
                    View.VISIBLE
                } else View.GONE

                ivThumbnail.apply {
                    // A null attach hides the thumbnail, and neither branch below runs.
                    visibility = if (article.attach != null) View.VISIBLE else View.GONE

                    article.attach?.let { attachment ->
                        when (attachment) {
                            is Article.Attach.Image -> {
                                // DiskCacheStrategy.DATA keeps the original downloaded data on
                                // disk, and the placeholder shows until the load finishes.
                                Glide.with(context)
                                    .load(attachment.imageUrl.value)
                                    .placeholder(ResourcesCompat.getDrawable(context.resources, R.drawable.icn_e_noimage, null))
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .into(this)
                            }

                            is Article.Attach.NoImage -> {
                                // Clearing first cancels any Glide load still pending from a
                                // previous row, so it cannot replace the no-image icon later.
                                Glide.with(context).clear(this)
                                setImageResource(R.drawable.icn_e_noimage)
                            }
                        }
                    }
                }
            }
        }
    }

    inner class LoadMoreViewHolder(
        binding: ItemLoadMoreBinding,
    ) : BindingViewHolder<Any>(binding) {
        override fun bind(item: Any) {
            item as ArticleListItem.LoadMoreItem

            // Binding this row is what requests more articles, so the request is sent as soon as
            // the row is bound, with no tap needed.
            articleListener.onLoadMoreClick()
        }
    }

    inner class AdViewHolder(
        private val binding: ItemAdBinding,
    ) : BindingViewHolder<Any>(binding) {
        private val context: Context = binding.root.context

        init {
            binding.root.apply {
                setOnClickListener {
                    // Native ads report their action, slot and identifier; keyword ads report only
                    // their click URL; any other item or a -1 position does nothing.
                    when (val item = currentList.getOrNull(bindingAdapterPosition)) {
                        is ArticleListItem.AdItem.NativeAdItem -> adListener?.onAdClicked(item.ad.action, item.adPosition, item.ad.identifier)
                        is ArticleListItem.AdItem.NaverKeywordAdItem -> adListener?.onAdLinkClicked(item.ad.clickUrl)
                        else -> {}
                    }
                }
            }
        }

        override fun bind(item: Any) {
            item as ArticleListItem.AdItem

            when (item) {
                is ArticleListItem.AdItem.NativeAdItem -> {
                    binding.apply {
                        tvTitle.text = item.ad.content.title.value
                        tvDescription.text = item.ad.content.text.value
                        tvUrl.text = item.ad.content.profileNickname.value
                        tvBadge.text = item.ad.content.badge.value

                        // The placeholder stays while the image loads, so a recycled view does not
                        // briefly show the last ad's image.
                        Glide.with(context)
                            .load(item.ad.content.image)
                            .placeholder(R.drawable.icn_e_noimage_ad)
                            .into(ivImage)

                        // The native identifier is prefixed before reporting, while the slot comes
                        // from the item's adPosition.
                        adListener?.onAdTracked(AdSourceType.EVERYTIME, item.adPosition, "android-everytime-${item.ad.identifier}", null)

                        val contentCaption = item.ad.content.caption?.value
                        tvCaption.apply {
                            // A null or empty caption hides the view; the text is still set, to
                            // null in that case.
                            visibility = if (contentCaption.isNullOrEmpty()) View.GONE else View.VISIBLE
                            text = contentCaption
                        }
                    }
                }

                is ArticleListItem.AdItem.NaverKeywordAdItem -> {
                    binding.apply {
                        tvTitle.text = item.ad.headline
                        tvDescription.text = item.ad.description
                        tvUrl.text = item.ad.displayUrl
                        tvBadge.text = "광고"
                        // The image is reset to the placeholder first, so a recycled row keeps no
                        // earlier image when this ad has no imageExtension.
                        val emptyImage = ResourcesCompat.getDrawable(context.resources, R.drawable.icn_e_noimage_ad, null)
                        ivImage.setImageDrawable(emptyImage)
                        item.ad.imageExtension?.let { imageExtension ->
                            Glide.with(context)
                                .load(imageExtension.imageUrl)
                                .placeholder(R.drawable.icn_e_noimage_ad)
                                .into(ivImage)
                        }
                        // Keyword ads report a fixed slot and identifier, not values taken from
                        // the item.
                        adListener?.onAdTracked(AdSourceType.NAVER_SEARCH, "et_search_keyword", "android-naver-m_everytimekr.ch1", null)
                    }
                }
            }
        }
    }

    inner class NoticeViewHolder(
        private val binding: ItemNoticeBinding,
    ) : BindingViewHolder<Any>(binding) {
        private val context: Context = binding.root.context

        override fun bind(item: Any) {
            item as ArticleListItem.NoticeItem

            binding.apply {
                // Title and text are string resource ids held by the item, resolved with the row's
                // own context.
                tvTitle.text = context.getString(item.titleResId)
                tvText.text = context.getString(item.textResId)
            }
        }
    }
}
