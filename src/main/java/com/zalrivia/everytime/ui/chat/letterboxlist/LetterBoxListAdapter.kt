package com.zalrivia.everytime.ui.chat.letterboxlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.BoardItemBinding
import app.databinding.ItemLetterBoxBinding
import app.databinding.LoadingItemBinding
import app.databinding.TextOnlyBinding
import com.bumptech.glide.Glide
import com.norteto.data.chat.model.LetterBoxType
import com.zalrivia.everytime.ui.adapter.CommunityBoardAdViewHolder
import com.zalrivia.everytime.ui.chat.letterboxlist.LetterBoxListItem.ViewType
import com.zalrivia.everytime.util.EverytimeAdManager
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.VoidViewHolder
import image.AuthenticatedGlideUrl
import resources.R
import util.ContextUtils

class LetterBoxListAdapter(
    private val adManager: EverytimeAdManager,
    val clickListener: LetterBoxClickListener
) : MultiTypeListAdapter<LetterBoxListItem, LetterBoxListItem.ViewType>(
    checkParameter = { item ->
        when (item) {
            is LetterBoxListItem.LoadMoreItem, LetterBoxListItem.CommunityBoardAdItem, LetterBoxListItem.EmptyItem -> item.id
            is LetterBoxListItem.LetterBoxItem -> item.key
        }
    },
    payloadProvider = { old, new ->
        Bundle(0).apply {
            if (old is LetterBoxListItem.LetterBoxItem && new is LetterBoxListItem.LetterBoxItem) {
                if (old.isNotificationOff != new.isNotificationOff && old == new) {
                    putBoolean(UPDATE_NOTIFICATION_PAYLOAD_KEY, true)
                }
            }
        }
    }
) {

    private lateinit var communityBoardAdViewHolder: CommunityBoardAdViewHolder<LetterBoxListItem>

    override fun createViewHolder(viewType: ViewType, parent: ViewGroup): BindingViewHolder<*> {
        return when (viewType) {
            ViewType.COMMUNITY_BOARD_AD -> {
                communityBoardAdViewHolder
            }

            ViewType.LOAD_MORE -> {
                val binding = LoadingItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                LoadMoreViewHolder(binding)
            }

            ViewType.LETTER_BOX -> {
                LetterBoxViewHolder(ItemLetterBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }

            ViewType.EMPTY -> {
                val binding = TextOnlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(binding)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        val loader = LayoutInflater.from(ContextUtils.wrapContext(recyclerView.context))
        val binding = BoardItemBinding.inflateAd(loader, recyclerView)
        communityBoardAdViewHolder = CommunityBoardAdViewHolder(binding, adManager, { emptyList() })
    }

    inner class EmptyViewHolder(binding: ViewBinding) : VoidViewHolder(binding)

    inner class LoadMoreViewHolder(binding: ViewBinding) : VoidViewHolder(binding)

    inner class LetterBoxViewHolder(val binding: ItemLetterBoxBinding) : BindingViewHolder<LetterBoxListItem>(binding) {

        init {
            binding.root.setOnClickListener {
                getItem(bindingAdapterPosition)?.let { item ->
                    if (item is LetterBoxListItem.LetterBoxItem) {
                        clickListener.onLetterBoxClicked(item.letterBoxId)
                    }
                }
            }

            binding.root.setOnLongClickListener {
                getItem(bindingAdapterPosition)?.let { item ->
                    if (item is LetterBoxListItem.LetterBoxItem) {
                        clickListener.onLetterBoxLongClicked(binding.tvTitle, item)
                    }
                }
                true
            }
        }

        override fun bind(item: LetterBoxListItem) {
            item as LetterBoxListItem.LetterBoxItem

            Glide.with(binding.ivProfile).load(item.profileImage?.let { AuthenticatedGlideUrl(it.value) } ?: ContextCompat.getDrawable(binding.root.context, R.drawable.img_profile_board_0))
                .placeholder(R.drawable.img_profile_board_0).centerCrop().into(binding.ivProfile)

            binding.grBookstore.visibility = if (item.type == LetterBoxType.BOOKSTORE) View.VISIBLE else View.GONE

            binding.tvTitle.text = item.title
            binding.ivNotificationOff.visibility = if (!item.isNotificationOff) {
                View.VISIBLE
            } else {
                View.GONE
            }

            val unreadCount = item.unreadCount
            val unreadVisible = unreadCount > 0
            if (unreadVisible) {
                binding.tvUnreadCount.text = unreadCount.toString()
                binding.tvUnreadCount.setCompoundDrawablesWithIntrinsicBounds(
                    if (item.hasReply) {
                        R.drawable.icn_11_reply
                    } else {
                        0
                    }, 0, 0, 0
                )
            }
            binding.tvUnreadCount.isVisible = unreadVisible

            binding.tvBody.text = item.body

            val lastMessageCreatedAt = item.lastMessageCreatedAt
            val lastMessageCreatedAtVisible = !lastMessageCreatedAt.isNullOrEmpty()
            if (lastMessageCreatedAtVisible) {
                binding.tvLastMessageCreatedAt.text = lastMessageCreatedAt
            }

            binding.tvLastMessageCreatedAt.isVisible = lastMessageCreatedAtVisible
        }

        override fun bindWithPayloads(payload: Bundle, item: LetterBoxListItem) {
            item as LetterBoxListItem.LetterBoxItem
            bind(item)

            if (payload.getBoolean(UPDATE_NOTIFICATION_PAYLOAD_KEY, false)) {
                binding.ivNotificationOff.visibility = if (item.isNotificationOff) View.GONE else View.VISIBLE
            }
        }
    }

    interface LetterBoxClickListener {
        fun onLetterBoxClicked(letterBoxId: Long)
        fun onLetterBoxLongClicked(view: TextView, item: LetterBoxListItem.LetterBoxItem)
    }

    private companion object {
        const val UPDATE_NOTIFICATION_PAYLOAD_KEY = "updateNotification"
    }
}
