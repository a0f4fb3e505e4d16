/*
 * Shows an article's attachments as a nested list inside one row of the article detail list. Each
 * outer holder keeps one inner adapter for its lifetime, and each bind submits that row's
 * attachment list to it. The adapter inflates item views by hand and checks that the thumbnail and
 * the GIF label are both present. Each item holder remembers its attachment, so a tap reports that
 * attachment's id to the detail adapter's listener. GIF attachments get a size label and an
 * uncropped thumbnail, while other attachments load circle-cropped.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.res.LayoutRes
import app.res.ViewIds
import app.ui.binding.ArticleDetailAttachesBinding
import app.ui.binding.AttachItemBinding
import com.bumptech.glide.Glide
import extensions.withCircleCrop
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.campuspick.data.model.Article
import com.norteto.campuspick.ui.adapter.ArticleDetailAdapter
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.ItemTypeListAdapter
import com.zalrivia.shared.ui.util.AttachmentUtils
import image.PictureUrl

class ArticleDetailAttachesViewHolder(
    binding: ArticleDetailAttachesBinding,
    private val attachClickListener: ArticleDetailAdapter.OnAttachClickListener
) : BindingViewHolder<ArticleDetailListItem.AttachmentListItem>(binding) {

    /**
     * Created once per outer holder, so rebinding swaps the list but keeps the adapter, and item
     * taps are reduced to the attachment id.
     */
    private val attachAdapter = AttachListAdapter { attach ->
        attachClickListener.onAttachClick(attach.id)
    }

    init {
        binding.recyclerView.apply {

            adapter = attachAdapter
            setHasFixedSize(true)
        }
    }

    override fun bind(listItem: ArticleDetailListItem.AttachmentListItem) {
        attachAdapter.submitList(listItem.list)
    }

    inner class AttachListAdapter(
        private val onAttachClick: (Article.Attach) -> Unit
    ) : ItemTypeListAdapter<Article.Attach>(checkParameter = { it.id }) {

        override fun createViewHolder(parent: ViewGroup): BindingViewHolder<Article.Attach> {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutRes.list_item_board_article_detail_attaches_list_item, parent, false)
            // Holds the id of the view being looked up, for the error message
            var id = ViewIds.ivThumbnail
            val ivThumbnail = ViewBindings.findChildViewById<ImageView>(view, id)
            // The id variable is updated before each lookup, so if a view is missing the exception
            // names the first view that was not found.
            if (ivThumbnail != null) {
                id = ViewIds.tvGifLabel
                val tvGifLabel = ViewBindings.findChildViewById<TextView>(view, id)
                if (tvGifLabel != null) {
                    val binding = AttachItemBinding(view as ConstraintLayout, ivThumbnail, tvGifLabel)
                    return AttachViewHolder(binding)
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        inner class AttachViewHolder(
            private val binding: AttachItemBinding
        ) : BindingViewHolder<Article.Attach>(binding) {

            /**
             * Assigned in bind and read by the click listener set in init, so a tap acts on
             * whichever attachment was bound last.
             */
            private lateinit var item: Article.Attach

            init {
                binding.rootView.apply {
                    setOnClickListener {
                        onAttachClick(item)
                    }
                }
            }

            override fun bind(listItem: Article.Attach) {
                item = listItem
                val isGif = AttachmentUtils.isGifFile(listItem.fileName.orEmpty())

                binding.tvGifLabel.apply {
                    if (isGif) {
                        // The file size is divided by 1024 twice and shown with one decimal, so
                        // 3145728 gives "GIF 3.0MB".
                        text = "GIF %.1fMB".format(listItem.fileSize / 1024f / 1024f)
                    }
                    // Set on every bind so that a recycled holder does not keep the label from an
                    // earlier GIF.
                    visibility = if (isGif) View.VISIBLE else View.GONE
                }
                binding.ivThumbnail.apply {
                    // This branch tests the URL, not the file name used for the label. GIF URLs
                    // load uncropped and cache only the source data, while other images are
                    // circle-cropped and use all cache levels.
                    if (AttachmentUtils.isGifUrl(listItem.fileUrl.orEmpty())) {
                        Glide
                            .with(this)
                            .load(PictureUrl(listItem.fileUrl.orEmpty()))
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(this)
                    } else {
                        (
                            Glide
                                .with(this)
                                .load(PictureUrl(listItem.fileUrl.orEmpty()))
                        ).withCircleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(this)
                    }
                }
            }
        }
    }
}
