package com.zalrivia.everytime.ui.article.detail.viewholder

import com.esafirm.imagepicker.features.e_2
import com.norteto.campuspick.ui.adapter.viewHolder.ViewClickListener
import com.zalrivia.everytime.ui.article.detail.ArticleDetailBodyListItem.BodyItem
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import app.databinding.ArticleInfoBinding
import app.res2.Drawable2
import app.res2.StringResources

class ArticleBodyViewHolder(
    private val binding: ArticleInfoBinding,
    val onPhotoClick: () -> Unit,
    val onScrapChanged: (isScrapped: Boolean) -> Unit
) : BindingViewHolder<BodyItem>(binding) {

    init {
        binding.apply {
            likeButton.setOnClickListener(ViewClickListener(this@ArticleBodyViewHolder, 11))
            scrapButton.setOnClickListener(e_2(this@ArticleBodyViewHolder, 13))
        }
    }

    /**
     * Counts are shown as plain integers even when zero, e.g. 0 renders "0". The comment like
     * count hides at zero instead.
     */
    override fun bind(item: BodyItem) {
        binding.apply {
            likeCountButton.text = item.likeCount.toString()
            commentCountButton.text = item.commentCount.toString()
            scrapCountButton.text = item.scrapCount.toString()
            // Each branch resets both the icon and the label, so a recycled row cannot show a
            // stale scrap state. A scrapped item shows no icon.
            scrapButton.apply {
                if (item.isScrapped) {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    setText(StringResources.remove_scrap)
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(Drawable2.icn_s_star_gray500, 0, 0, 0)
                    setText(StringResources.scrap)
                }
            }
        }
    }
}
