/*
 * Binds the article body row: writer via bindWriter, profile image, title, formatted content and
 * like count. Taps on the row or the content look up the current row at click time and report an
 * id through onUserClick.
 */
package com.zalrivia.everytime.ui.article.detail.viewholder

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.view.isVisible
import app.databinding.BestCommentBinding
import com.bumptech.glide.Glide
import com.zalrivia.everytime.ui.article.detail.ArticleDetailBodyListItem

class ArticleDetailHeaderViewHolder(
    val binding: BestCommentBinding,
    val onUserClick: (Long) -> Unit,
    val onTextFormat: (String) -> SpannableString?
) :
    WriterViewHolder<ArticleDetailBodyListItem.ArticleBodyItem>(binding) {

    override val nicknameTextView: TextView
        get() = binding.tvNickname

    init {
        binding.root.setOnClickListener { onWriterClick() }
        binding.tvContent.run {
            setOnClickListener { onWriterClick() }
            // LinkMovementMethod lets clickable spans from onTextFormat respond to taps inside the
            // content.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    // The parent id, when present, wins over the body id.
    private fun onWriterClick() {
        (bindingPositionOrNull?.let { getItem(it) } as? ArticleDetailBodyListItem.ArticleBodyItem)?.let {
            onUserClick(it.parentId ?: it.id)
        }
    }

    override fun bind(item: ArticleDetailBodyListItem.ArticleBodyItem) {
        bindWriter(item)
        Glide.with(binding.root.context)
            .load(item.writer.picture)
            .into(binding.ivProfile)
        binding.tvTitle.text = item.title
        // onTextFormat may return null, which leaves the content view empty.
        binding.tvContent.text = onTextFormat(item.content)
        binding.tvLikeCount.let { tvLikeCount ->
            if (item.likeCount > 0)
                tvLikeCount.text = item.likeCount.toString()
            tvLikeCount.isVisible = item.likeCount > 0
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
