/*
 * Binds an article's link preview: title and description with HTML breaks stripped, the host, and
 * an optional thumbnail sized to a 16:9 box. Taps on the container or on the action view both
 * report the link's id to the detail adapter's listener, using the item saved by the latest bind.
 * The thumbnail and description are hidden when their data is empty.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.view.View
import android.widget.LinearLayout
import app.res.DrawableRes
import app.text.TextPatterns
import app.ui.binding.ArticleDetailLinkBinding
import com.bumptech.glide.Glide
import extensions.withCircleCrop
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.campuspick.ui.adapter.ArticleDetailAdapter
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder

class ArticleLinkViewHolder(
    private val binding: ArticleDetailLinkBinding,
    val attachLinkClickListener: ArticleDetailAdapter.OnLinkClickListener
) : BindingViewHolder<ArticleDetailListItem.ArticleHeaderItem>(binding) {

    private lateinit var item: ArticleDetailListItem.ArticleHeaderItem

    init {
        binding.linkContainer.setOnClickListener {
            attachLinkClickListener.onLinkClick(item.link.id)
        }

        binding.linkAction.setOnClickListener {
            attachLinkClickListener.onLinkClick(item.link.id)
        }
    }

    override fun bind(listItem: ArticleDetailListItem.ArticleHeaderItem) {
        item = listItem
        val displayMetrics = binding.rootView.resources.displayMetrics
        // Screen width less 2 pixels and 32 dp; for example, 1080 px at density 3 gives 1080 - 2 -
        // 96 = 982.
        val screenWidth =
            (displayMetrics.widthPixels - 2 - 32 * displayMetrics.density).toInt()
        // 16:9 thumbnail height
        val screenHeight = (screenWidth * 9 / 16) - 2

        binding.linkContainer.apply {
            // Reset on each bind so the container always spans the full width and wraps its
            // content.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        val info = listItem.link
        val title = TextPatterns.stripHtmlBreaks(info.title)
        binding.tvTitle.text = title
        binding.tvHost.text = info.host

        val hasImage = !info.image.isNullOrEmpty()
        binding.ivThumbnail.apply {
            if (hasImage) {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    screenHeight
                )
                // Shows the empty-image drawable at once, so a recycled view does not keep the
                // previous thumbnail while Glide loads.
                setImageResource(DrawableRes.ic_empty_image)
                (
                    Glide
                        .with(this)
                        .load(info.image)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                ).withCircleCrop()
                    .placeholder(DrawableRes.ic_empty_image)
                    .into(this)
            }
            // Set on every bind to undo the state left by a previous item.
            visibility = if (hasImage) View.VISIBLE else View.GONE
        }

        binding.tvDescription.apply {
            val hasDescription = !info.description.isNullOrEmpty()
            if (hasDescription) {
                text = TextPatterns.stripHtmlBreaks(info.description)
            }
            visibility = if (hasDescription) View.VISIBLE else View.GONE
        }
    }
}
