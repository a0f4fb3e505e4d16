/*
 * Two row holders for an article detail list. ArticleBodyViewHolder shows the like, comment and
 * scrap counts and a scrap toggle. ArticleItemViewHolder shows the writer, time, optional title
 * and formatted content. Neither keeps state of its own: each bind writes every view from the
 * item, and taps go out through the constructor callbacks, so the list owner decides what a scrap
 * or photo tap does and rebinds with new data.
 */
package com.zalrivia.everytime.ui.article.detail.viewholder

import com.zalrivia.everytime.ui.article.detail.ArticleDetailBodyListItem.BodyItem
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import app.databinding.ArticleInfoBinding
import app.res2.DrawableIds
import app.res2.StringResources
import android.graphics.Typeface
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.databinding.ArticleBodyBinding
import res.R
import com.bumptech.glide.Glide
import com.zalrivia.everytime.data.model.Writer
import com.zalrivia.everytime.ui.article.detail.ArticleDetailBodyListItem

/**
 * Row holder for the counters and the scrap button. It looks up its item by adapter position when
 * tapped instead of keeping the bound item.
 */
class ArticleBodyViewHolder(
    private val binding: ArticleInfoBinding,
    val onPhotoClick: () -> Unit,
    val onScrapChanged: (isScrapped: Boolean) -> Unit
) : BindingViewHolder<BodyItem>(binding) {

    init {
        binding.apply {
            // Listeners are set once per holder, not on each bind. They read data at click time,
            // so they never hold on to an item from an earlier bind. The like button reports
            // through onPhotoClick.
            likeButton.setOnClickListener { onPhotoClick() }
            // The scrap state of the row at click time decides between scrapping and unscrapping.
            scrapButton.setOnClickListener {
                (getItem(bindingAdapterPosition) as? BodyItem)?.let { onScrapChanged(it.isScrapped) }
            }
        }
    }

    override fun bind(item: BodyItem) {
        binding.apply {
            // Counts are shown as plain decimal text, so a likeCount of 12 becomes "12".
            likeCountButton.text = item.likeCount.toString()
            commentCountButton.text = item.commentCount.toString()
            scrapCountButton.text = item.scrapCount.toString()
            scrapButton.apply {
                // Both branches set the icon and the label because a recycled holder may still
                // show the other state. A scrapped row gets no icon and the remove label. An
                // unscrapped row gets the gray star and the scrap label.
                if (item.isScrapped) {
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    setText(StringResources.remove_scrap)
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(DrawableIds.icn_s_star_gray500, 0, 0, 0)
                    setText(StringResources.scrap)
                }
            }
        }
    }
}

/**
 * Binds the article itself (the ARTICLE row; merged from ArticleBodyViewHolder.2.kt): profile picture, nickname styled by writer type, time, optional title
 * and formatted content.
 */
class ArticleItemViewHolder (
    private val binding: ArticleBodyBinding,
    val onTextFormat: (String) -> SpannableString?
) : BindingViewHolder<ArticleDetailBodyListItem.ArticleItem>(binding)  {

    init {
        // Lets link spans in the formatted content respond to taps. It is set once because it does
        // not depend on the item.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun bind(item: ArticleDetailBodyListItem.ArticleItem) {
        val writer = item.writer
        // Glide loads writer.picture asynchronously into ivProfile. A new request on the same view
        // replaces the one a recycled row started.
        Glide
            .with(binding.root.context)
            .load(writer.picture)
            .into(binding.ivProfile)
        binding.tvNickname.let { tvNickname ->
            tvNickname.text = writer.nickname.value
            tvNickname.setTypeface(null, Typeface.BOLD)
            // Every branch sets both the end icon and the text color, so no style from a previous
            // writer survives recycling. Organization and board creator get an end badge, admin
            // gets red700, disabled gets gray500, and the rest get gray800 with no icon.
            when (writer.type) {
                Writer.Type.NORMAL, Writer.Type.WRITER, Writer.Type.ANONYM_WRITER,
                Writer.Type.ANONYM -> {
                    tvNickname.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    tvNickname.setTextColor(ContextCompat.getColor(tvNickname.context, R.color.gray800))
                }
                Writer.Type.ORGANIZATION -> {
                    tvNickname.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.icn_s_confidence_yellow700, 0
                    )
                    tvNickname.setTextColor(ContextCompat.getColor(tvNickname.context, R.color.gray800))
                }
                Writer.Type.ADMIN -> {
                    tvNickname.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    tvNickname.setTextColor(ContextCompat.getColor(tvNickname.context, R.color.red700))
                }
                Writer.Type.BOARD_CREATOR -> {
                    tvNickname.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.icn_s_crown_yellow700, 0
                    )
                    tvNickname.setTextColor(ContextCompat.getColor(tvNickname.context, R.color.gray800))
                }
                Writer.Type.DISABLED -> {
                    tvNickname.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    tvNickname.setTextColor(ContextCompat.getColor(tvNickname.context, R.color.gray500))
                }
            }
        }
        binding.tvTime.text = item.time
        // An empty title only hides the view; the previous text stays in it but is not shown.
        binding.tvTitle.let { tvTitle ->
            if (item.title.isNotEmpty())
                tvTitle.text = item.title
            tvTitle.isVisible = item.title.isNotEmpty()
        }
        // onTextFormat turns the raw content into styled text. A null result leaves the content
        // view empty.
        binding.tvContent.text = onTextFormat(item.content)
    }
}
