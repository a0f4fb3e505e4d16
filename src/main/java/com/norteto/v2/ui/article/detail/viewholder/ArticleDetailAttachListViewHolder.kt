/*
 * Shows an article's attachments as a nested list inside one article detail row. The outer holder
 * keeps one AttachListAdapter and passes it the row's attaches on each bind. Each inner holder
 * shows a GIF size or a video duration and loads the thumbnail with Glide. A tap goes from the
 * inner holder through onItemClick to onAttachClick, carrying the attachment's position in the
 * list.
 */
package com.norteto.v2.ui.article.detail.viewholder

import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norteto.v2.R
import com.norteto.v2.data.model.Attach
import com.norteto.v2.ui.article.detail.ArticleDetailBodyListItem
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BaseViewHolder
import databinding.ItemArticleDetailAttachBinding
import databinding.ItemArticleDetailAttachListBinding
import image.ImageUrlModel
import util.DateFormatter

class ArticleDetailAttachListViewHolder(
    binding: ItemArticleDetailAttachListBinding,
    val onAttachClick: (Int) -> Unit
) :
    BaseViewHolder(binding) {

    /**
     * Created once per holder and reused on every bind; the lambda passes the inner position on to
     * onAttachClick unchanged.
     */
    val attachListAdapter = AttachListAdapter { onAttachClick(it) }

    init {
        binding.recyclerView.apply {
            adapter = attachListAdapter
            setHasFixedSize(true)
            addOnItemTouchListener(ParentTouchListener())
        }
    }

    override fun bind(data: Any) {
        // Throws ClassCastException if this holder is bound with any item other than
        // AttachListItem.
        data as ArticleDetailBodyListItem.AttachListItem
        attachListAdapter.setItems(data.attaches)
    }

    // Keeps the parent from intercepting the gesture once a touch starts on the list.
    class ParentTouchListener : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val action = e.action
            when (action) {
                // Only the first finger down asks the parent to stop intercepting. Returning false
                // still lets the nested RecyclerView handle the event itself.
                MotionEvent.ACTION_DOWN -> {
                    try {
                        rv.parent?.requestDisallowInterceptTouchEvent(true)
                    } catch (e: Exception) {
                    }
                }
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    inner class AttachListAdapter(val onItemClick: (Int) -> Unit) :
        BaseListAdapter<Attach>({ it.id }) {

        override fun onCreateViewHolder(parent: RecyclerView): BaseViewHolder {
            return AttachViewHolder(
                ItemArticleDetailAttachBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        inner class AttachViewHolder(val binding: ItemArticleDetailAttachBinding) : BaseViewHolder(binding) {

            init {
                binding.root.setOnClickListener {
                    // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder has
                    // no current adapter position, and that value is passed on as it is.
                    onItemClick(bindingAdapterPosition)
                }
            }

            override fun bind(data: Any) {
                data as Attach
                // Both labels are reset on every bind because holders are recycled; without this,
                // a GIF label could stay on a video row.
                binding.llGifLabelContainer.isVisible = data is Attach.Gif
                binding.tvVideoDuration.isVisible = data is Attach.Video || data is Attach.Uploading
                // The GIF size is fileSize divided by 1024 twice, shown with one decimal, so
                // 3145728 gives 3.0MB. Videos and uploads show their formatted videoDuration
                // instead.
                when (data) {
                    is Attach.Gif -> binding.tvGifSize.text = String.format("%.1fMB", data.fileSize / 1024f / 1024f)

                    is Attach.Video -> binding.tvVideoDuration.text = DateFormatter.formatDuration(data.videoDuration)

                    is Attach.Uploading -> binding.tvVideoDuration.text = DateFormatter.formatDuration(data.videoDuration)
                }
                // GIFs cache only the original data on disk, while other types cache both the
                // original and the transformed image.
                Glide.with(binding.root).load(ImageUrlModel(data.imageUrl.value))
                    .placeholder(R.drawable.img_place_holder)
                    .diskCacheStrategy(if (data is Attach.Gif) DiskCacheStrategy.DATA else DiskCacheStrategy.ALL)
                    .into(binding.ivImage)
            }
        }
    }
}
