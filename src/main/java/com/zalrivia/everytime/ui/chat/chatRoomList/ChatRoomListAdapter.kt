/*
 * Shows the rows above the total room list as a multi-type list keyed by each item's key, with one
 * view holder class per view type. The board ad holder is built once, when the adapter attaches to
 * its RecyclerView, and that same instance is returned for the ad type, so attaching must come
 * before any ad row is created. The filter holder is remembered when it is created, so
 * filterHolderPosition can pair it with the first JoinableItem's position. Each holder sets its
 * click listeners once and looks up its current item at click time before forwarding rooms and
 * notices to the listener.
 */
package com.zalrivia.everytime.ui.chat.chatRoomList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FilterListBinding
import app.databinding.ItemLetterBoxBinding
import app.databinding.TextOnlyBinding
import app.ui.binding.BoardItemBinding
import com.bumptech.glide.Glide
import com.norteto.data.chat.model.Message
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.adapter.CommunityBoardAdViewHolder
import com.zalrivia.everytime.ui.chat.chatRoomList.ChatRoomListItem.MyChatRoomListItem
import com.zalrivia.everytime.util.EverytimeAdManager
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import image.AuthenticatedGlideUrl
import util.ContextUtils

/**
 * The rows above the total room list: the ad, the profile notice, the user's rooms, the total
 * list's title and its filter row (which shares [filterAdapter] with the pinned filter header).
 */
class ChatRoomListAdapter(
    private val adManager: EverytimeAdManager,
    val listener: ChatRoomListEventListener,
    private val filterAdapter: ChatRoomFilterAdapter,
) : MultiTypeListAdapter<MyChatRoomListItem, MyChatRoomListItem.ViewType>({ item -> item.key }, null) {

    // Implemented by the screen; the holders below call it from their click listeners.
    interface ChatRoomListEventListener {
        fun onRoomClick(item: MyChatRoomListItem.MyChatRoomItem)
        fun onRoomCreateClick()
        /**
         * The row's title view is passed along with the room.
         */
        fun onRoomNameLongClick(view: TextView, item: MyChatRoomListItem.MyChatRoomItem)
        fun onAffordanceClick(affordance: MyChatRoomListItem.Notice)
    }

    // Assigned in onAttachedToRecyclerView, so creating an ad row before the adapter is attached
    // throws.
    private lateinit var communityBoardAdViewHolder: CommunityBoardAdViewHolder<MyChatRoomListItem>
    // Null until the first filter row is created; after that it keeps the most recently created
    // filter holder.
    private var filterViewHolder: ChatRoomFilterViewHolder? = null

    /** The adapter position of the filter row and its holder, while the row is bound. */
    val filterHolderPosition: Pair<Int, ChatRoomFilterViewHolder>?
        get() {
            // With rows [ad, notice, room, title, joinable], this is 4. A missing JoinableItem
            // gives -1, and no created holder gives null; both end in null.
            val index = currentList.indexOfFirst { it is MyChatRoomListItem.JoinableItem }
            val holder = filterViewHolder ?: return null
            return if (index >= 0) index to holder else null
        }

    // The ad holder is rebuilt on each attach, replacing the previous one.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val loader = LayoutInflater.from(ContextUtils.wrapContext(recyclerView.context))
        communityBoardAdViewHolder = CommunityBoardAdViewHolder(BoardItemBinding.inflateAd(loader, recyclerView), adManager, { emptyList() })
    }

    // The ad type returns the shared holder rather than inflating a new one.
    override fun createViewHolder(viewType: MyChatRoomListItem.ViewType, parent: ViewGroup): BindingViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            MyChatRoomListItem.ViewType.COMMUNITY_BOARD_AD -> communityBoardAdViewHolder
            MyChatRoomListItem.ViewType.MY_CHAT_ROOM_ITEM -> MyChatRoomViewHolder(ItemLetterBoxBinding.inflate(inflater, parent, false))
            // The new filter holder is saved for filterHolderPosition before it is returned.
            MyChatRoomListItem.ViewType.TOTAL_CHAT_ROOM_FILTER -> ChatRoomFilterViewHolder(
                FilterListBinding.bind(inflater.inflate(R.layout.layout_chat_room_filter_header, parent, false))
            ).also { filterViewHolder = it }
            MyChatRoomListItem.ViewType.TOTAL_CHAT_ROOM_TITLE -> TitleViewHolder(TextOnlyBinding.inflate(inflater, parent, false))
            // Three view types share one text-row holder, and the bound item decides its text.
            MyChatRoomListItem.ViewType.NOTICE,
            MyChatRoomListItem.ViewType.AFFORDANCE_DEPT,
            MyChatRoomListItem.ViewType.AFFORDANCE_GRADUATED -> AffordanceViewHolder(TextOnlyBinding.inflate(inflater, parent, false))
        }
    }

    inner class MyChatRoomViewHolder(val binding: ItemLetterBoxBinding) : BindingViewHolder<MyChatRoomListItem>(binding) {
        init {
            // Set once per holder; the item is read at click time through bindingAdapterPosition,
            // and the safe cast skips rows that are not rooms.
            binding.root.setOnClickListener {
                (getItem(bindingAdapterPosition) as? MyChatRoomListItem.MyChatRoomItem)?.let(listener::onRoomClick)
            }
            binding.root.setOnLongClickListener {
                (getItem(bindingAdapterPosition) as? MyChatRoomListItem.MyChatRoomItem)?.let {
                    listener.onRoomNameLongClick(binding.tvTitle, it)
                }
                // Returning true consumes the long press.
                true
            }
        }

        override fun bind(item: MyChatRoomListItem) {
            item as MyChatRoomListItem.MyChatRoomItem
            val room = item.room
            // A room image is loaded through AuthenticatedGlideUrl; without one, the default chat
            // room drawable is loaded instead, and the no-image placeholder shows while loading.
            Glide.with(binding.ivProfile)
                .load(room.image?.let(::AuthenticatedGlideUrl) ?: ContextCompat.getDrawable(binding.root.context, R.drawable.icn_e_chatroom))
                .placeholder(R.drawable.icn_e_noimage).centerCrop().into(binding.ivProfile)
            binding.grBookstore.visibility = View.GONE
            binding.tvTitle.text = room.name
            binding.ivNotificationOff.isVisible = !room.isNotificationAllowed
            // The text is set even when the badge is hidden: a count of 0 hides it, and 3 shows
            // "3".
            binding.tvUnreadCount.isVisible = room.unreadCount > 0
            binding.tvUnreadCount.text = room.unreadCount.toString()
            val context = binding.root.context
            // Text and blinded messages show their own text, images show a fixed preview, and
            // recalls show one of two strings depending on whether the moderator recalled them.
            binding.tvBody.text = when (val message = room.lastMessage) {
                is Message.UserMessage.Text -> message.text
                is Message.UserMessage.Blind -> message.text
                is Message.UserMessage.Images -> context.getString(R.string.chat_preview_image)
                is Message.UserMessage.Recall -> context.getString(
                    if (message.recaller == Message.UserMessage.Recall.Recaller.MODERATOR) R.string.chat_deleted_by_moderator
                    else R.string.chat_recalled_by_user
                )
                // No last message shows the no-message string; any other message type gets an
                // empty preview.
                null -> context.getString(R.string.chat_preview_no_message)
                else -> ""
            }
            // A null or empty time hides the label.
            binding.tvLastMessageCreatedAt.isVisible = !item.lastMessageCreatedAt.isNullOrEmpty()
            binding.tvLastMessageCreatedAt.text = item.lastMessageCreatedAt
        }
    }

    inner class ChatRoomFilterViewHolder(val binding: FilterListBinding) : BindingViewHolder<MyChatRoomListItem>(binding) {
        init {
            // The nested filter list scrolls horizontally.
            binding.filterList.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            binding.filterList.adapter = filterAdapter
            // Tapping the joinable text calls onRoomCreateClick.
            binding.joinableText.setOnClickListener { listener.onRoomCreateClick() }
        }

        override fun bind(item: MyChatRoomListItem) {
            item as MyChatRoomListItem.JoinableItem
            // The chip tint follows the item's joinableOnly flag.
            ChatRoomFilterAdapter.setChipTint(binding.joinableText, item.joinableOnly)
        }
    }

    inner class TitleViewHolder(val binding: TextOnlyBinding) : BindingViewHolder<MyChatRoomListItem>(binding) {
        override fun bind(item: MyChatRoomListItem) {
            // The title text is fixed, so the item is not read.
            binding.rootView.setText(R.string.chat_total_room_title)
        }
    }

    inner class AffordanceViewHolder(val binding: TextOnlyBinding) : BindingViewHolder<MyChatRoomListItem>(binding) {
        init {
            // Items at the clicked position that are not Notice are ignored.
            binding.root.setOnClickListener {
                (getItem(bindingAdapterPosition) as? MyChatRoomListItem.Notice)?.let(listener::onAffordanceClick)
            }
        }

        override fun bind(item: MyChatRoomListItem) {
            binding.rootView.setText(
                when (item) {
                    // RegisterNationality and RegisterDept get their own text; every other item
                    // gets the graduated conversion text.
                    MyChatRoomListItem.Notice.RegisterNationality -> R.string.chat_notice_register_nationality
                    MyChatRoomListItem.Notice.RegisterDept -> R.string.chat_notice_register_dept
                    else -> R.string.chat_notice_convert_graduated
                }
            )
        }
    }
}
