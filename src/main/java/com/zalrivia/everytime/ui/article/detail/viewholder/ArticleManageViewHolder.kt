/*
 * Shows the moderation actions for one article and reports each tap with that article's id. bind
 * only toggles which actions are visible. The four listeners are set once and all resolve the
 * current ManageItem through manageItem().
 */
package com.zalrivia.everytime.ui.article.detail.viewholder

import androidx.core.view.isGone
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

    init {
        binding.apply {
            // Each action reads the bound item at click time; an unbound holder ignores the click.
            tvDeleteArticle.setOnClickListener { manageItem()?.let { onDeleteClick(it.articleId) } }
            tvBlockArticle.setOnClickListener { manageItem()?.let { onBlockClick(it.articleId) } }
            tvSetNotice.setOnClickListener { manageItem()?.let { onSetNoticeClick(it.articleId) } }
            tvRemoveNotice.setOnClickListener { manageItem()?.let { onRemoveNoticeClick(it.articleId) } }
        }
    }

    /**
     * The cast yields null when the row at that position holds a different item type, which also
     * makes the tap a no-op.
     */
    private fun manageItem(): ArticleDetailBodyListItem.ManageItem? =
        bindingPositionOrNull?.let { getItem(it) } as? ArticleDetailBodyListItem.ManageItem

    override fun bind(item: ArticleDetailBodyListItem.ManageItem) {
        binding.apply {
            // When isMine is true, both delete and block are hidden.
            tvDeleteArticle.isGone = item.isMine
            tvBlockArticle.isGone = item.isMine
            // Exactly one notice action is visible: isNotice true shows only remove, and false
            // shows only set.
            tvSetNotice.isGone = item.isNotice
            tvRemoveNotice.isGone = item.isNotice.not()
        }
    }
}
