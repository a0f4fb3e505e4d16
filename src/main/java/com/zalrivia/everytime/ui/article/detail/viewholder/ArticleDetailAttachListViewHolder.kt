/*
 * Shows a post's attachments as a nested list inside one outer row. One AttachListAdapter lives as
 * long as the holder; bind swaps its contents, and each inner row reports its own position through
 * onAttachClick. Inner rows are inflated and checked child by child before their binding is built,
 * then show a GIF size or duration label and a Glide thumbnail.
 */
package com.zalrivia.everytime.ui.article.detail.viewholder

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import databinding.AttachListItemBinding
import app.databinding.DualRecyclerBinding
import res.R
import app.text.TimeFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zalrivia.everytime.data.model.Attach
import com.zalrivia.everytime.ui.article.detail.ArticleDetailBodyListItem
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.ItemTypeListAdapter
import views.ViewFinder
import image.PictureUrl

class ArticleDetailAttachListViewHolder(
    binding: DualRecyclerBinding,
    val onAttachClick: (clickPosition: Int) -> Unit
) : BindingViewHolder<ArticleDetailBodyListItem.AttachListItem>(binding) {

    /**
     * Built once per holder; the click callback receives the index within the attachment list, not
     * the outer list position.
     */
    private val adapter = AttachListAdapter(onItemClick = onAttachClick)

    init {
        binding.secondList.run {
            adapter = this@ArticleDetailAttachListViewHolder.adapter
            // Declares the list's size independent of its contents, so new attachments do not
            // re-measure the list itself.
            setHasFixedSize(true)
            addOnItemTouchListener(AttachListTouchListener())
        }
    }

    override fun bind(item: ArticleDetailBodyListItem.AttachListItem) {
        // Each bind replaces the whole inner list; rows are keyed by attach.id, the selector
        // passed to ItemTypeListAdapter.
        adapter.submitList(item.attaches)
    }

    inner class AttachListAdapter(
        val onItemClick: (Int) -> Unit
    ) : ItemTypeListAdapter<Attach>({ attach -> attach.id }) {

        override fun createViewHolder(parent: ViewGroup): BindingViewHolder<Attach> {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_article_detail_attach_list_item, parent, false)
            // The layout root must be a FrameLayout, otherwise this cast throws
            // ClassCastException.
            val root = view as FrameLayout
            // Each required child is looked up in turn; the id tried last is reported when one is missing
            var id = R.id.cvThumbnailContainer
            if ((ViewFinder.findChildViewById(id, view) as CardView?) != null) {
                id = R.id.ivThumbnail
                val ivThumbnail = ViewFinder.findChildViewById(id, view) as ImageView?
                if (ivThumbnail != null) {
                    id = R.id.llGifLabelContainer
                    val llGifLabelContainer = ViewFinder.findChildViewById(id, view) as LinearLayout?
                    if (llGifLabelContainer != null) {
                        id = R.id.tvGifFileSize
                        val tvGifFileSize = ViewFinder.findChildViewById(id, view) as TextView?
                        if (tvGifFileSize != null) {
                            id = R.id.tvVideoDuration
                            val tvVideoDuration = ViewFinder.findChildViewById(id, view) as TextView?
                            if (tvVideoDuration != null) {
                                // Reached only when all five lookups succeed; any miss falls
                                // through to the exception below.
                                val binding = AttachListItemBinding(
                                    root, ivThumbnail, llGifLabelContainer, tvGifFileSize, tvVideoDuration
                                )
                                return AttachViewHolder(binding)
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        inner class AttachViewHolder(val binding: AttachListItemBinding) :
            BindingViewHolder<Attach>(binding) {
            init {
                binding.root.setOnClickListener {
                    // Clicks while the holder has no adapter position, such as after its row is
                    // removed, are dropped rather than passed on as NO_POSITION.
                    bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(onItemClick)
                }
            }

            override fun bind(item: Attach) {
                val attach = item
                val isGif = attach is Attach.Gif
                binding.llGifLabelContainer.isVisible = isGif
                binding.tvVideoDuration.isVisible =
                    attach is Attach.Video
                            || attach is Attach.Uploading
                if (attach is Attach.Gif) {
                    // Bytes to mebibytes: a fileSize of 1572864 gives 1.5, shown as "1.5MB";
                    // String.format uses the default locale, so the decimal separator can differ.
                    val sizeInMb = attach.fileSize.toFloat() / 1024f / 1024f
                    binding.tvGifFileSize.text = String.format("%.1fMB", sizeInMb)
                } else if (attach is Attach.Video) {
                    binding.tvVideoDuration.text =
                        TimeFormatter.formatDurationMinutes(attach.videoDuration)
                } else if (attach is Attach.Uploading) {
                    binding.tvVideoDuration.text =
                        TimeFormatter.formatDurationMinutes(attach.videoDuration)
                }
                Glide.with(binding.root)
                    .load(PictureUrl(attach.imageUrl.value))
                    .placeholder(R.drawable.icn_e_noimage_square)
                    .diskCacheStrategy(if (isGif) DiskCacheStrategy.DATA else DiskCacheStrategy.ALL)
                    .into(binding.ivThumbnail)
            }
        }
    }

    class AttachListTouchListener : RecyclerView.OnItemTouchListener {
        // Tells parent scrollview to stop listening to gestures if user has touched this view
        override fun onInterceptTouchEvent(recyclerView: RecyclerView, ev: MotionEvent): Boolean {
            if (ev.action == MotionEvent.ACTION_DOWN)
                try {
                    // parent is null while the list is detached, so the call throws and the catch
                    // below swallows it; the request also passes up through the parent's own
                    // ancestors.
                    val root = recyclerView.parent
                    root.requestDisallowInterceptTouchEvent(true)
                } catch (e: Exception) {
                    // Do nothing
                }
            // Returning false never claims the gesture, so onTouchEvent here is never called and
            // the list scrolls normally.
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, ev: MotionEvent) = Unit

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
    }
}
