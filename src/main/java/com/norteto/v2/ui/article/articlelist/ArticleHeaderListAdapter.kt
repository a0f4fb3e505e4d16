/*
 * Turns a list of header items into RecyclerView rows: article headers, grouped article lists,
 * notices, an ad slot, dividers and fixed margins. The base multi-type adapter diffs items by
 * `key()` and asks `onCreateViewHolder` for a holder per `ViewType`. That method inflates the
 * matching binding and picks the holder class. Grouped rows hold their own nested adapter, which
 * keeps the article lists inside them. Click listeners are created once per holder and get the
 * holder and this outer adapter, so clicks can find the bound position and item.
 */
package com.norteto.v2.ui.article.articlelist

import databinding.ArticleHeaderBinding
import databinding.ArticleListBinding
import databinding.BestNoticeBinding
import databinding.CommunityBoardAdBinding
import databinding.DividerBinding
import databinding.HotNoticeBinding
import databinding.Margin16Binding
import databinding.Margin8Binding
import binding.HeaderItemBinding
import listener.ArticleListener
import listener.TimeRowClickListener

import android.view.LayoutInflater
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.norteto.v2.R
import com.norteto.v2.data.model.BoardInfo
import com.norteto.v2.ui.adapter.CommunityBoardAdViewHolder
import com.norteto.v2.util.EverytimeAdManager
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.SimpleBindingViewHolder

import dagger.hilt.android.internal.managers.ViewComponentManager

/**
 * Rows are told apart by `it.key()`, so two items with the same key are treated as the same row
 * when a new list is diffed.
 */
class ArticleHeaderListAdapter(
  val adManager: EverytimeAdManager,
  val viewModel: BaseArticleListViewModel,
) :
  MultiTypeListAdapter<ArticleHeaderListItem, ArticleHeaderListItem.ViewType>({ it.key() }, null) {
  override fun onCreateViewHolder(
    viewType: ArticleHeaderListItem.ViewType,
    parent: RecyclerView
  ): BindingViewHolder<*> = when (viewType) {
    // Three header types share one holder, whose `bind` picks the icon, colour and vote visibility
    // from the item's subtype.
    ArticleHeaderListItem.ViewType.NOTICE_ARTICLE_HEADER,
    ArticleHeaderListItem.ViewType.QUESTION_ARTICLE_HEADER,
    ArticleHeaderListItem.ViewType.POPULAR_ARTICLE_HEADER -> {
      ArticleHeaderViewHolder(
        ArticleHeaderBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
      )
    }
    ArticleHeaderListItem.ViewType.DIVIDER -> {
      DividerViewHolder(
        DividerBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
      )
    }
    ArticleHeaderListItem.ViewType.BEST_NOTICE -> {
      BestNoticeViewHolder(
        BestNoticeBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
      )
    }
    ArticleHeaderListItem.ViewType.HOT_NOTICE -> {
      HotNoticeViewHolder(
        HotNoticeBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
      )
    }
    ArticleHeaderListItem.ViewType.COMMUNITY_BOARD_AD -> {
      val context = parent.context
      // Inflate with the context underneath Hilt's fragment wrapper when there is one
      val baseContext =
        (context as? ViewComponentManager.FragmentContextWrapper)?.baseContext ?: parent.context
      // Only the ad holder gets a dependency from the adapter: the ad manager. When the parent
      // context is not Hilt's fragment wrapper, the layout is inflated from `parent.context` like
      // every other branch.
      CommunityBoardAdViewHolder(
        CommunityBoardAdBinding.inflate(
          LayoutInflater.from(baseContext),
          parent,
          false
        ),
        adManager
      )
    }
    ArticleHeaderListItem.ViewType.MARGIN_8DP -> {
      Margin8ViewHolder(
        Margin8Binding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
      )
    }
    ArticleHeaderListItem.ViewType.MARGIN_16DP -> {
      Margin16ViewHolder(
        Margin16Binding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
      )
    }
    // Both list header types need a `HeaderGroupItem`, because that is what
    // `ArticleListViewHolder` binds.
    ArticleHeaderListItem.ViewType.NOTICE_LIST_HEADER,
    ArticleHeaderListItem.ViewType.QUESTION_LIST_HEADER -> {
      ArticleListViewHolder(
        ArticleListBinding.inflate(
          LayoutInflater.from(parent.context),
          parent,
          false
        )
      )
    }
  }

  // Each holder instance creates and keeps its own inner adapter, so the nested list survives
  // rebinding to another group.
  inner class ArticleListViewHolder(
    private val binding: ArticleListBinding,
  ) : BindingViewHolder<ArticleHeaderListItem.HeaderGroupItem>(binding) {
    private val itemAdapter = HeaderItemAdapter()

    init {
      with(binding.list) {
        // With no item animator, replacing the inner list swaps its rows without RecyclerView's
        // default change animations.
        itemAnimator = null
        adapter = itemAdapter
      }
    }

    /**
     * The `when` has no `else`, so the icon is decided only by the two group subtypes, and a new
     * subtype needs a branch here.
     */
    override fun bind(item: ArticleHeaderListItem.HeaderGroupItem) {
      with(binding) {
        icon.setImageDrawable(
          ResourcesCompat.getDrawable(
            root.resources,
            when (item) {
              is ArticleHeaderListItem.HeaderGroupItem.NoticeGroupItem -> {
                R.drawable.ic_notice_red
              }
              is ArticleHeaderListItem.HeaderGroupItem.QuestionGroupItem -> {
                R.drawable.ic_question_red
              }
            },
            null,
          )
        )
      }
      // Resubmits only when the lists differ by `equals`, so rebinding the same articles keeps the
      // user's scroll position. When the list differs, the scroll to position 0 runs in the commit
      // callback, after the diff has been applied. Without it, the view could scroll before the
      // new rows exist.
      if (itemAdapter.currentList != item.articles()) {
        itemAdapter.submitList(item.articles()) { binding.list.scrollToPosition(0) }
      }
    }

    /**
     * Inner rows are diffed by article `id`, and every article uses the same row layout.
     */
    inner class HeaderItemAdapter :
      BaseListAdapter<BoardInfo.HeaderArticle>({ it.id }, null) {
      inner class HeaderItemViewHolder(
        val binding: HeaderItemBinding,
      ) : BindingViewHolder<BoardInfo.HeaderArticle>(binding) {
        init {
          with(binding) {
            // Set once per view holder, not in `bind`, so recycled rows don't collect listeners.
            // The listener gets this inner holder and the outer adapter.
            container.setOnClickListener(
              ArticleListener(3, this@HeaderItemViewHolder, this@ArticleHeaderListAdapter)
            )
          }
        }

        override fun bind(item: BoardInfo.HeaderArticle) {
          with(binding) {
            // The title background tint comes from the article's class: notice uses secondary,
            // question uses primary, popular uses tertiary. The `when` has no `else`, so it must
            // cover every `HeaderArticle` subtype.
            title.background.setTint(
              ResourcesCompat.getColor(
                container.resources,
                when (item) {
                  is BoardInfo.NoticeArticle -> {
                    R.color.secondary_60
                  }
                  is BoardInfo.QuestionArticle -> {
                    R.color.primary_60
                  }
                  is BoardInfo.PopularArticle -> {
                    R.color.tertiary_60
                  }
                },
                null,
              )
            )
            title.text = item.title.value
          }
        }
      }

      // `viewType` is ignored because the inner list has only one row layout.
      override fun onCreateViewHolder(
        parent: RecyclerView,
        viewType: Int
      ): BindingViewHolder<*> {
        return HeaderItemViewHolder(
          HeaderItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
          )
        )
      }
    }
  }

  inner class ArticleHeaderViewHolder(
    val binding: ArticleHeaderBinding,
  ) : BindingViewHolder<ArticleHeaderListItem.HeaderArticleItem>(binding) {
    init {
      with(binding) {
        // The click listener is attached to the whole row root and gets this holder and the outer
        // adapter.
        root.setOnClickListener(
          TimeRowClickListener(2, this@ArticleHeaderViewHolder, this@ArticleHeaderListAdapter)
        )
      }
    }

    /**
     * Each branch sets the icon, tint, title and vote visibility again. A recycled holder keeps
     * whatever the previous item left, so an item that matches none of the three branches shows
     * stale content.
     */
    override fun bind(item: ArticleHeaderListItem.HeaderArticleItem) {
      with(binding) {
        if (item is ArticleHeaderListItem.HeaderArticleItem.NoticeArticleItem) {
          with(icon) {
            setImageDrawable(
              ResourcesCompat.getDrawable(
                root.resources,
                R.drawable.ic_notice_red,
                null,
              )
            )
          }

          with(container) {
            background.setTint(
              ResourcesCompat.getColor(
                root.resources,
                R.color.secondary_60,
                null,
              )
            )
          }

          with(title) {
            text = item.article.title.value
          }

          // This must be hidden explicitly, because this holder may have been showing a popular
          // article's vote count before.
          with(tvVoteCount) {
            visibility = View.GONE
          }
        } else if (item is ArticleHeaderListItem.HeaderArticleItem.PopularArticleItem) {
          with(icon) {
            setImageDrawable(
              ResourcesCompat.getDrawable(
                root.resources,
                R.drawable.ic_hot_red,
                null,
              )
            )
          }

          with(container) {
            background.setTint(
              ResourcesCompat.getColor(
                root.resources,
                R.color.tertiary_60,
                null,
              )
            )
          }

          val article = item.article

          with(title) {
            text = article.title.value
          }

          with(tvVoteCount) {
            visibility = View.VISIBLE
            // Only popular articles show a vote count, written as the plain integer text of
            // `posvote` (a `posvote` of 12 shows "12").
            text = article.posvote.toString()
          }
        } else if (item is ArticleHeaderListItem.HeaderArticleItem.QuestionArticleItem) {
          with(icon) {
            setImageDrawable(
              ResourcesCompat.getDrawable(
                root.resources,
                R.drawable.ic_question_red,
                null,
              )
            )
          }

          with(container) {
            background.setTint(
              ResourcesCompat.getColor(
                root.resources,
                R.color.primary_60,
                null,
              )
            )
          }

          with(title) {
            text = item.article.title.value
          }

          with(tvVoteCount) {
            visibility = View.GONE
          }
        }
      }
    }
  }

  // The margin, divider and notice holders bind no data, so their rows show only what the layout
  // defines.
  inner class Margin8ViewHolder(
    binding: Margin8Binding,
  ) :
    SimpleBindingViewHolder<Margin8Binding>(binding)

  inner class Margin16ViewHolder(
    binding: Margin16Binding,
  ) :
    SimpleBindingViewHolder<Margin16Binding>(binding)

  inner class DividerViewHolder(
    binding: DividerBinding,
  ) : SimpleBindingViewHolder<DividerBinding>(binding)

  inner class BestNoticeViewHolder(
    binding: BestNoticeBinding,
  ) : SimpleBindingViewHolder<BestNoticeBinding>(binding)

  inner class HotNoticeViewHolder(
    binding: HotNoticeBinding,
  ) : SimpleBindingViewHolder<HotNoticeBinding>(binding)
}
