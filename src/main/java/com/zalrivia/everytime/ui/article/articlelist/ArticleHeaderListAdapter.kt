/*
 * Builds the views for the header section above an article list. The sections are single pinned
 * articles, grouped lists of header articles, a community board ad slot, spacers, dividers and
 * static notice banners. MultiTypeListAdapter takes each item's viewType and calls
 * createViewHolder, which inflates the layout for that type and wraps it in a holder. The holders
 * that show articles find the clicked item again in the adapter's currentList by
 * bindingAdapterPosition, then pass its id to viewModel.openArticleDetailById. Each grouped header
 * runs its own nested adapter keyed by article id.
 */
package com.zalrivia.everytime.ui.article.articlelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ContainerOnlyBinding
import app.databinding.ListItemArticleHeaderHotNoticeBinding
import app.databinding.FrameBinding
import app.databinding.HeaderSingleBinding
import app.databinding.ListHeaderBinding
import app.databinding.ListHeaderItemBinding
import app.databinding.PlainViewBinding
import app.databinding.SectionMarginBinding
import app.databinding.ToolbarBinding
import app.res2.R
import com.zalrivia.everytime.data.model.BoardInfo
import com.zalrivia.everytime.ui.adapter.CommunityBoardAdViewHolder
import com.zalrivia.everytime.util.EverytimeAdManager
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.VoidViewHolder
import com.zalrivia.shared.ui.util.getStateData
import dagger.hilt.android.internal.managers.ViewComponentManager

/**
 * adManager goes only to the community board ad holder. viewModel receives every article click and
 * also supplies the board values for the ad's analytics parameters.
 */
class ArticleHeaderListAdapter(
    private val adManager: EverytimeAdManager,
    internal val viewModel: BaseArticleListViewModel,
) :
    MultiTypeListAdapter<ArticleHeaderListItem, ArticleHeaderListItem.ViewType>(
        { it.viewType }, null
    ) {
    // One layout serves the notice, popular and question single headers. bind swaps the icon, the
    // tint and whether the vote count shows, according to the item subtype.
    inner class SingleHeaderViewHolder(private val binding: HeaderSingleBinding) :
        BindingViewHolder<ArticleHeaderListItem.SingleHeaderItem>(binding) {
        init {
            binding.root.setOnClickListener {
                // getOrNull returns null when the position is NO_POSITION (-1), for example during
                // a removal. The type check also skips the click if the slot now holds a different
                // kind of item.
                val item = currentList.getOrNull(bindingAdapterPosition)
                if (item is ArticleHeaderListItem.SingleHeaderItem)
                    viewModel.openArticleDetailById(item.article.id)
            }
        }

        override fun bind(item: ArticleHeaderListItem.SingleHeaderItem) {
            binding.apply {
                when (item) {
                    is ArticleHeaderListItem.SingleHeaderItem.NoticeSingleHeaderItem -> {
                        ivImage.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                root.resources,
                                R.drawable.icn_mcr_board_notice,
                                null
                            )
                        )
                        textContainer.background.setTint(
                            ResourcesCompat.getColor(root.resources, R.color.gray100, null)
                        )
                        tvText.text = item.article.title.value
                        // The visibility is set again in every branch because holders are
                        // recycled. A holder that last showed a popular item would otherwise keep
                        // its vote count visible.
                        tvVoteCount.visibility = View.GONE
                    }

                    is ArticleHeaderListItem.SingleHeaderItem.PopularSingleHeaderItem -> {
                        ivImage.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                root.resources,
                                R.drawable.icn_mcr_board_hotarticle,
                                null
                            )
                        )
                        textContainer.background.setTint(
                            ResourcesCompat.getColor(root.resources, R.color.red100, null)
                        )
                        tvText.text = item.article.title.value
                        tvVoteCount.visibility = View.VISIBLE
                        // The positive vote count is shown as plain digits, so 12 becomes "12".
                        tvVoteCount.text = item.article.posvote.toString()
                    }

                    is ArticleHeaderListItem.SingleHeaderItem.QuestionSingleHeaderItem -> {
                        ivImage.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                root.resources,
                                R.drawable.icn_mcr_board_question,
                                null
                            )
                        )
                        textContainer.background.setTint(
                            ResourcesCompat.getColor(root.resources, R.color.cyan100, null)
                        )
                        tvText.text = item.article.title.value
                        tvVoteCount.visibility = View.GONE
                    }
                }
            }
        }
    }

    inner class ArticleListViewHolder(private val binding: ListHeaderBinding) :
        BindingViewHolder<ArticleHeaderListItem.ListHeaderItem>(binding) {
        init {
            // With the item animator removed, swapping the nested list on rebind happens without
            // change animations.
            binding.rvHeaderItem.itemAnimator = null
        }

        /**
         * Property initializers and init blocks run in declaration order. That means this adapter
         * exists before the second init block attaches it to the RecyclerView.
         */
        private val headerAdapter = HeaderItemAdapter()

        init {
            binding.rvHeaderItem.adapter = headerAdapter
        }

        override fun bind(item: ArticleHeaderListItem.ListHeaderItem) {
            binding.ivImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    binding.root.resources,
                    when (item) {
                        is ArticleHeaderListItem.ListHeaderItem.NoticeListHeaderItem -> {
                            R.drawable.icn_mcr_board_notice
                        }

                        is ArticleHeaderListItem.ListHeaderItem.QuestionListHeaderItem -> {
                            R.drawable.icn_mcr_board_question
                        }
                    },
                    null
                )
            )
            // List != compares element by element. When a rebind carries the same articles, no new
            // diff is submitted.
            if (headerAdapter.currentList != item.items) {
                headerAdapter.submitList(item.items) {
                    // This runs after the submitted list is committed. Item decorations are then
                    // recomputed for the new item positions.
                    binding.rvHeaderItem.invalidateItemDecorations()
                }
            }
        }

        /**
         * The nested adapter uses each article id as its key. Being inner, it reaches viewModel
         * through the enclosing holder and adapter.
         */
        inner class HeaderItemAdapter :
            BaseListAdapter<BoardInfo.HeaderArticle>({
                it.id
            }, null) {

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder {
                val binding =
                    ListHeaderItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                return HeaderItemViewHolder(binding)
            }

            inner class HeaderItemViewHolder(private val binding: ListHeaderItemBinding) :
                BindingViewHolder<BoardInfo.HeaderArticle>(binding) {
                init {
                    binding.root.setOnClickListener {
                        // Here currentList belongs to the nested adapter. The same getOrNull guard
                        // drops clicks that arrive while the holder has no valid position.
                        currentList.getOrNull(bindingAdapterPosition)?.let { viewModel.openArticleDetailById(it.id) }
                    }
                }

                override fun bind(item: BoardInfo.HeaderArticle) {
                    // The tint follows the article subtype. Any HeaderArticle that is not a
                    // notice, question or popular article falls back to gray100.
                    binding.tvText.background.setTint(
                        ResourcesCompat.getColor(
                            binding.root.resources,
                            when (item) {
                                is BoardInfo.NoticeArticle -> {
                                    R.color.gray100
                                }
                                is BoardInfo.QuestionArticle -> {
                                    R.color.cyan100
                                }
                                is BoardInfo.PopularArticle -> {
                                    R.color.red100
                                }
                                else -> R.color.gray100
                            },
                            null
                        )
                    )
                    binding.tvText.text = item.title.value
                }
            }
        }
    }

    // These holders wrap layouts that have no data to bind. Each one exists only so
    // createViewHolder has a distinct holder for its view type.
    inner class Margin8ViewHolder(binding: ViewBinding) : VoidViewHolder(binding)
    inner class Margin16ViewHolder(binding: ViewBinding) : VoidViewHolder(binding)
    inner class DividerViewHolder(binding: ViewBinding) : VoidViewHolder(binding)
    inner class BestNoticeViewHolder(binding: ViewBinding) : VoidViewHolder(binding)
    inner class HotNoticeViewHolder(binding: ViewBinding) : VoidViewHolder(binding)

    // This when is used as the returned expression, so it must cover every ViewType. Adding a type
    // therefore fails to compile until a branch is written here.
    override fun createViewHolder(
        viewType: ArticleHeaderListItem.ViewType,
        parent: ViewGroup
    ): BindingViewHolder<*> {
        return when (viewType) {
            // All three single-article header types share one holder, and bind tells them apart by
            // subtype.
            ArticleHeaderListItem.ViewType.NOTICE_ARTICLE_HEADER,
            ArticleHeaderListItem.ViewType.POPULAR_ARTICLE_HEADER,
            ArticleHeaderListItem.ViewType.QUESTION_ARTICLE_HEADER -> {
                SingleHeaderViewHolder(
                    HeaderSingleBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            // Notice and question lists share one holder. The icon is chosen per item subtype in
            // bind.
            ArticleHeaderListItem.ViewType.NOTICE_LIST_HEADER,
            ArticleHeaderListItem.ViewType.QUESTION_LIST_HEADER -> {
                ArticleListViewHolder(
                    ListHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            ArticleHeaderListItem.ViewType.COMMUNITY_BOARD_AD -> {
                // Inflate with the context underneath Hilt's fragment wrapper, if any
                val context = (parent.context as? ViewComponentManager.FragmentContextWrapper)?.baseContext
                    ?: parent.context
                // The layout is inflated with the unwrapped context chosen above, not with
                // parent.context directly.
                val view = LayoutInflater.from(context).inflate(
                    R.layout.list_item_article_header_community_board_ad,
                    parent,
                    false
                )
                val binding = ToolbarBinding.bind(
                    view
                )
                // The lambda is not evaluated here. The holder calls it, so the board channel and
                // id are read from viewModel at that moment. When boardFlow has no state data yet,
                // BoardChannel receives null.
                CommunityBoardAdViewHolder<ArticleHeaderListItem>(
                    binding,
                    adManager,
                    {
                        listOf(
                            EverytimeAnalyticsUtils.EverytimeFAParam.BoardChannel(
                                viewModel.boardFlow.getStateData()?.channelDescription
                            ),
                            EverytimeAnalyticsUtils.EverytimeFAParam.BoardId(viewModel.getBoardId())
                        )
                    }
                )
            }
            ArticleHeaderListItem.ViewType.MARGIN_8DP -> {
                // The 8dp spacer has nothing to bind, so the binding only supplies its root view.
                val view = SectionMarginBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                Margin8ViewHolder(view)
            }
            ArticleHeaderListItem.ViewType.MARGIN_16DP -> {
                val inflater = LayoutInflater.from(parent.context)
                // The inflated root is cast to FrameLayout before FrameBinding is built. A layout
                // with any other root type throws ClassCastException at this point.
                val binding = FrameBinding(inflater.inflate(
                        R.layout.section_margin_16dp,
                        parent,
                        false
                    ) as android.widget.FrameLayout
                )

                Margin16ViewHolder(binding)
            }
            ArticleHeaderListItem.ViewType.DIVIDER -> {
                val inflater = LayoutInflater.from(parent.context)
                // The divider's root is passed uncast, so any view type is accepted as the layout
                // root.
                val binding = PlainViewBinding(inflater.inflate(
                        R.layout.list_item_divider,
                        parent,
                        false
                    )
                )
                DividerViewHolder(binding)
            }
            ArticleHeaderListItem.ViewType.BEST_NOTICE -> {
                val inflater = LayoutInflater.from(parent.context)
                // The best notice layout must have a LinearLayout root, or the cast throws. Its
                // content comes entirely from the layout, because the holder binds nothing.
                val binding = ContainerOnlyBinding(inflater.inflate(
                        R.layout.list_item_article_header_best_notice,
                        parent,
                        false
                    ) as android.widget.LinearLayout
                )
                BestNoticeViewHolder(binding)
            }
            ArticleHeaderListItem.ViewType.HOT_NOTICE -> {
                val inflater = LayoutInflater.from(parent.context)
                // The hot notice also requires a LinearLayout root. Like the best notice, it shows
                // only what its layout defines.
                val binding = ListItemArticleHeaderHotNoticeBinding(inflater.inflate(
                        R.layout.list_item_article_header_hot_notice,
                        parent,
                        false
                    ) as android.widget.LinearLayout
                )
                HotNoticeViewHolder(binding)
            }
        }
    }
}
