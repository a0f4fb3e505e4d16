package com.zalrivia.everytime.ui.article.detail.viewholder

import androidx.core.view.isGone
import app.ui.click.ScreenClickListener
import com.norteto.campuspick.ui.ClickListener
import com.norteto.campuspick.ui.MultiActionClickListener
import com.norteto.campuspick.ui.ViewClickDispatcher
import com.zalrivia.everytime.ui.article.detail.ArticleDetailBodyListItem
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import app.databinding.ArticleManageBinding

class ArticleManageViewHolder(
    private val binding: ArticleManageBinding,
    val onDeleteClick: (Long) -> Unit,
    val onBlockClick: (Long) -> Unit,
    val onSetNoticeClick: (Long) -> Unit,
    val onRemoveNoticeClick: (Long) -> Unit
) : BindingViewHolder<ArticleDetailBodyListItem.ManageItem>(binding) {

    /**
     * Listeners are attached once per holder, not on every bind.
     */
    init {
        binding.apply {
            tvDeleteArticle.setOnClickListener(ScreenClickListener(this@ArticleManageViewHolder, 10))
            tvBlockArticle.setOnClickListener(ClickListener(this@ArticleManageViewHolder, 13))
            tvSetNotice.setOnClickListener(MultiActionClickListener(this@ArticleManageViewHolder, 13))
            tvRemoveNotice.setOnClickListener(ViewClickDispatcher(this@ArticleManageViewHolder, 12))
        }
    }

    /**
     * Delete and block are hidden for the user's own article. Exactly one of the set-notice and
     * remove-notice actions is visible at a time.
     */
    override fun bind(item: ArticleDetailBodyListItem.ManageItem) {
        binding.apply {
            tvDeleteArticle.isGone = item.isMine
            tvBlockArticle.isGone = item.isMine
            tvSetNotice.isGone = item.isNotice
            tvRemoveNotice.isGone = item.isNotice.not()
        }
    }
}
