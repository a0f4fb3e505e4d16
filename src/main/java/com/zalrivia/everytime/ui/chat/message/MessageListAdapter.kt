/*
 * Shows a chat room's or letter box's messages as five kinds of row: own text, own image, other
 * members' text, other members' image, and a one-line text row for everything else. A submitted
 * list is diffed with DIFF, getItemViewType maps each item to a ViewType ordinal,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder hands the item to that
 * holder's bind. Click handlers set up in a holder's init look up the row's item by its current
 * adapter position when clicked, so a recycled holder acts on the row it now shows. Opening a long
 * text needs the RecyclerView the adapter is attached to, and letter box listeners reach the rows
 * through asMessageListener.
 */
package com.zalrivia.everytime.ui.chat.message

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextRowBinding
import app.text.TextPatterns
import com.bumptech.glide.Glide
import com.norteto.data.chat.model.Profile
import com.norteto.data.chat.model.Reaction
import com.zalrivia.everytime.ui.chat.ChatTab
import com.zalrivia.everytime.ui.chat.widget.ReactionBadge
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.SystemMessage
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage.MyMessage
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage.UserMessageState
import com.zalrivia.shared.ui.util.ClickableSpanTouchListener
import databinding.ItemChatMyImageBinding
import databinding.ItemChatMyMessageBinding
import databinding.ItemChatOtherImageBinding
import databinding.ItemChatOtherMessageBinding
import image.AuthenticatedGlideUrl
import org.joda.time.format.DateTimeFormat

/**
 * The message list of a chat room (GROUP_CHAT) or letter box (LETTER_BOX): own and other members'
 * text and image messages, system messages, date dividers, the conversation's header rows and the
 * letter box's source row. Row events go to [actionListener].
 */
class MessageListAdapter(
    val chatTab: ChatTab,
    private val profileImageResId: () -> Int,
    val actionListener: MessageListener,
) : ListAdapter<MessageListItem, MessageListAdapter.BaseMessageViewHolder>(DIFF) {

    /** The letter box's listener, bridged to the room's. */
    constructor(chatTab: ChatTab, profileImageResId: () -> Int, listener: MessageActionListener) :
        this(chatTab, profileImageResId, listener.asMessageListener())

    /** Row events of the chat room screen. */
    interface MessageListener {
        fun onMessageClick(message: UserMessage)
        fun onMessageLongClick(view: View, message: UserMessage)
        fun onReactionClick(message: UserMessage, reaction: Reaction)
        // Called for a failed own message, from a long press on its text or on its image
        // thumbnail.
        fun onFailedMessageLongClick(view: View, message: MyMessage)
        fun onProfileClick(profile: Profile)
        fun onCancelMessage(messageData: MyMessage.Image)
        // position is the tapped row's adapter position, not an index into systemMessageList,
        // which holds every SystemMessage of currentList in list order.
        fun onSystemMessageListClick(position: Int, systemMessageList: List<SystemMessage>)

        /** A long press on an image opens the same menu as on a text. */
        fun onImageLongClick(view: View, message: UserMessage) = onMessageLongClick(view, message)
    }

    /** Row events of the letter box screen. */
    interface MessageActionListener {
        fun onMessageClick(message: UserMessage)
        fun onMessageLongClick(view: View, message: UserMessage)
        /**
         * Receives the same position and list as onSystemMessageListClick through the bridge at
         * the end of this file.
         */
        fun onSystemMessagesChanged(index: Int, systemMessageList: List<SystemMessage>)
        fun onProfileClick(profile: Profile)
        fun onReactionSelected(message: UserMessage, reaction: Reaction)
        fun showFailedMessageManagePopupMenu(view: View, message: MyMessage)
        fun onMessageCancel(state: MyMessage.Image)
    }

    /**
     * The ordinals are the view type ints: getItemViewType returns them and onCreateViewHolder
     * indexes values() with them, so each constant needs a branch in both.
     */
    private enum class ViewType { MY_TEXT, MY_IMAGE, OTHER_TEXT, OTHER_IMAGE, TEXT_ROW }

    /**
     * Own text and image map to MY_*, other members' text and image to OTHER_*, and every other
     * item (system messages, dates, headers, notices, source info) to TEXT_ROW. For example, a
     * SystemMessage yields TEXT_ROW, whose ordinal is 4.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is MyMessage.Text -> ViewType.MY_TEXT
        is MyMessage.Image -> ViewType.MY_IMAGE
        is UserMessageState.TextMessageState -> ViewType.OTHER_TEXT
        is UserMessageState.ImageMessageState -> ViewType.OTHER_IMAGE
        else -> if (item is MessageListItem.Notice) ViewType.TEXT_ROW else ViewType.TEXT_ROW
    }.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // values()[viewType] inverts the ordinal from getItemViewType, so 1 gives MY_IMAGE. Each
        // binding is inflated with attachToParent false because the RecyclerView adds the row
        // itself.
        return when (ViewType.values()[viewType]) {
            ViewType.MY_TEXT -> MyMessageViewHolder(ItemChatMyMessageBinding.inflate(inflater, parent, false))
            ViewType.MY_IMAGE -> MyImageMessageViewHolder(ItemChatMyImageBinding.inflate(inflater, parent, false))
            ViewType.OTHER_TEXT -> OtherMessageViewHolder(ItemChatOtherMessageBinding.inflate(inflater, parent, false))
            ViewType.OTHER_IMAGE -> OtherImageMessageViewHolder(ItemChatOtherImageBinding.inflate(inflater, parent, false))
            ViewType.TEXT_ROW -> SectionNoticeViewHolder(TextRowBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: BaseMessageViewHolder, position: Int) {
        // Each holder casts the item to the type its view type guarantees.
        holder.bind(getItem(position))
    }

    /** Every row: its position while bound, and the list item at a position. */
    abstract inner class BaseMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val context: Context get() = itemView.context

        /**
         * Null when the holder has no adapter position, for example while its row is being
         * removed; click handlers then do nothing.
         */
        val bindingPositionOrNull: Int?
            get() = bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }

        /**
         * A stale position past the end of currentList gives null instead of throwing.
         */
        protected fun itemAt(position: Int): MessageListItem? = currentList.getOrNull(position)

        /**
         * Runs on every rebind of a recycled holder, so it has to set every view state it changes.
         */
        abstract fun bind(item: MessageListItem)
    }

    inner class MyMessageViewHolder(val binding: ItemChatMyMessageBinding) : BaseMessageViewHolder(binding.root) {
        init {
            // The message is read when the tap happens, not captured at bind time.
            binding.tvMessage.setOnClickListener { message()?.let { onTextClick(it) } }
            binding.tvMessage.setOnLongClickListener(ItemLongClickListener(this, 0))
        }

        /**
         * Null when the row at that position is no longer an own text message.
         */
        fun getItem(position: Int): MyMessage.Text? = itemAt(position) as? MyMessage.Text

        private fun message(): MyMessage.Text? = bindingPositionOrNull?.let { getItem(it) }

        /** A failed message offers resend/delete; a sent one the message menu. */
        fun onTextBackgroundClick() {
            // The failure branch is chosen from the state at call time; this method is handed to
            // bindText as the text's long-press callback.
            val message = message() ?: return
            if (message.state == MyMessage.State.FAILED) {
                actionListener.onFailedMessageLongClick(binding.tvMessage, message)
            } else {
                actionListener.onMessageLongClick(binding.tvMessage, message)
            }
        }

        override fun bind(item: MessageListItem) {
            // The cast holds because only MyMessage.Text gets the MY_TEXT view type.
            item as MyMessage.Text
            bindText(binding.tvMessage, item, ::onTextBackgroundClick)
            bindMeta(binding.tvUnreadCount, binding.tvTime, item)
            bindReactions(binding.root, item)
            // Only FAILED shows the failure icon; SENDING and SUCCESS hide it.
            binding.ivFailed.isVisible = item.state == MyMessage.State.FAILED
        }
    }

    inner class MyImageMessageViewHolder(val binding: ItemChatMyImageBinding) : BaseMessageViewHolder(binding.root) {
        init {
            binding.ivCancel.setOnClickListener {
                // Cancels the image message currently at this row's position.
                bindingPositionOrNull?.let { getItem(it) }?.let { actionListener.onCancelMessage(it) }
            }
            binding.cvThumbnailContainer.setOnLongClickListener {
                // Returning true even when no message is found consumes the long press.
                val message = bindingPositionOrNull?.let { getItem(it) } ?: return@setOnLongClickListener true
                if (message.state == MyMessage.State.FAILED) {
                    actionListener.onFailedMessageLongClick(binding.cvThumbnailContainer, message)
                } else {
                    actionListener.onImageLongClick(binding.cvThumbnailContainer, message)
                }
                true
            }
        }

        fun getItem(position: Int): MyMessage.Image? = itemAt(position) as? MyMessage.Image

        override fun bind(item: MessageListItem) {
            item as MyMessage.Image
            // Only the first image's thumbnail is shown; a message with no images passes null.
            loadThumbnail(binding.ivThumbnail, item.images.firstOrNull()?.thumbnail)
            binding.ivThumbnail.setOnClickListener(ThumbnailClickListener(this, binding.ivThumbnail, 0, this@MessageListAdapter))
            bindMeta(binding.tvUnreadCount, binding.tvTime, item)
            // SENDING shows the progress bar and cancel button, FAILED shows the failure icon, and
            // SUCCESS hides all three.
            binding.pbUpload.isVisible = item.state == MyMessage.State.SENDING
            binding.ivCancel.isVisible = item.state == MyMessage.State.SENDING
            binding.ivFailed.isVisible = item.state == MyMessage.State.FAILED
        }
    }

    inner class OtherMessageViewHolder(val binding: ItemChatOtherMessageBinding) : BaseMessageViewHolder(binding.root) {
        init {
            binding.tvMessage.setOnClickListener { message()?.let { onTextClick(it) } }
            binding.tvMessage.setOnLongClickListener(ItemLongClickHandler(this))
            // A sender with a null profile makes the tap do nothing.
            binding.ivProfile.setOnClickListener { message()?.user?.let { actionListener.onProfileClick(it) } }
        }

        fun getItem(position: Int): UserMessageState.TextMessageState? = itemAt(position) as? UserMessageState.TextMessageState

        private fun message(): UserMessageState.TextMessageState? = bindingPositionOrNull?.let { getItem(it) }

        fun onTextBackgroundClick() {
            // Other members' messages have no failed state, so a long press always opens the
            // message menu.
            message()?.let { actionListener.onMessageLongClick(binding.tvMessage, it) }
        }

        override fun bind(item: MessageListItem) {
            item as UserMessageState.TextMessageState
            bindSender(binding.ivProfile, binding.tvName, item.user)
            bindText(binding.tvMessage, item, ::onTextBackgroundClick)
            bindMeta(binding.tvUnreadCount, binding.tvTime, item)
            bindReactions(binding.root, item)
        }
    }

    inner class OtherImageMessageViewHolder(val binding: ItemChatOtherImageBinding) : BaseMessageViewHolder(binding.root) {
        init {
            binding.cvThumbnailContainer.setOnLongClickListener(ImageLongClickListener(this, this@MessageListAdapter))
            binding.ivProfile.setOnClickListener {
                (bindingPositionOrNull?.let { getItem(it) })?.user?.let { actionListener.onProfileClick(it) }
            }
        }

        fun getItem(position: Int): UserMessageState.ImageMessageState? = itemAt(position) as? UserMessageState.ImageMessageState

        override fun bind(item: MessageListItem) {
            // Image rows get no reaction badges, unlike the two text holders.
            item as UserMessageState.ImageMessageState
            bindSender(binding.ivProfile, binding.tvName, item.user)
            loadThumbnail(binding.ivThumbnail, item.attachment.images.firstOrNull()?.thumbnail)
            binding.ivThumbnail.setOnClickListener(ImageClickListener(this, binding.ivThumbnail, 0, this@MessageListAdapter))
            bindMeta(binding.tvUnreadCount, binding.tvTime, item)
        }
    }

    /** One line of text: system messages, dates, the conversation's start and notices. */
    inner class SectionNoticeViewHolder(val binding: TextRowBinding) : BaseMessageViewHolder(binding.root) {
        override fun bind(item: MessageListItem) {
            // A system message reads as the user's name, a space and the event's lowercased name.
            // Source info drops its null parts and joins the rest with " · ", so category "Board",
            // title null and subtitle "Hi" give "Board · Hi". Headers get an empty label.
            binding.label.text = when (item) {
                is SystemMessage -> item.userName + " " + item.event.name.lowercase()
                is MessageListItem.Message.DateDivider -> DATE_FORMAT.print(item.date)
                is MessageListItem.Message.SourceInfo -> listOfNotNull(item.category, item.title, item.subTitle).joinToString(" · ")
                is MessageListItem.Notice.Banner -> item.text
                is MessageListItem.Notice.Caption -> item.text
                else -> ""
            }
            // Rows other than system messages get a null listener, so a recycled holder does not
            // keep one from an earlier system message row.
            binding.label.setOnClickListener(
                if (item is SystemMessage) View.OnClickListener {
                    val position = bindingPositionOrNull ?: return@OnClickListener
                    actionListener.onSystemMessageListClick(position, currentList.filterIsInstance<SystemMessage>())
                } else null
            )
        }
    }

    /** A cut long text opens in full on its own screen; any other text tap goes to the listener. */
    private fun onTextClick(message: UserMessage.TextMessage) {
        val content = message.content
        // Only LongText opens the full-text screen; plain, recalled, blinded and unknown content
        // all go to onMessageClick.
        if (content is UserMessage.UserMessageContent.TextContent.LongText) {
            // Without an attached RecyclerView there is no Context to start from, and the tap is
            // dropped.
            val context = recyclerView?.context ?: return
            context.startActivity(
                android.content.Intent(context, com.zalrivia.everytime.ui.chat.chatroom.LongTextMessageActivity::class.java)
                    .putExtra("long_text_extra", content.originalText)
            )
        } else {
            actionListener.onMessageClick(message)
        }
    }

    /** The message's text with its URLs as [UrlLinkSpan]s: a tap on one opens it, elsewhere the text's click and long click. */
    private fun bindText(view: TextView, message: UserMessage.TextMessage, onLongClick: () -> Unit) {
        // Puts displayText on the view; with a null fallback, recalled and unknown content leave
        // the view empty.
        message.content.bind(view, null)
        // A copy of what bind put on the view (including a LongText's ellipsis), so URL spans can
        // be added to it.
        val text = SpannableString(view.text)
        val urls = TextPatterns.urlPattern.matcher(text)
        // Each URL match gets a span over exactly its range; exclusive-exclusive flags keep the
        // span from growing at its edges.
        while (urls.find()) text.setSpan(UrlLinkSpan(urls.group()), urls.start(), urls.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = text
        // The listener gets the spanned text, so it can tell a tap on a URL from a tap elsewhere,
        // which goes to onTextClick, and a long press, which calls onLongClick.
        view.setOnTouchListener(ClickableSpanTouchListener(text, view, { onTextClick(message) }, onLongClick))
    }

    /**
     * Null until onAttachedToRecyclerView runs; onTextClick needs it.
     */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    private fun bindSender(profileView: ImageView, nameView: android.widget.TextView, user: Profile?) {
        // A null profile leaves the name empty and loads no image, so only the placeholder shows.
        nameView.text = user?.name?.value
        Glide.with(profileView)
            .load(user?.image?.value?.let { AuthenticatedGlideUrl(it) })
            .placeholder(profileImageResId())
            .centerCrop()
            .into(profileView)
    }

    private fun loadThumbnail(view: ImageView, url: String?) {
        Glide.with(view).load(url?.let { AuthenticatedGlideUrl(it) }).centerCrop().into(view)
    }

    /** The message's reactions as badges under its text; a tap on one goes to the listener. */
    private fun bindReactions(row: View, item: UserMessage) {
        val container = row.findViewById<ViewGroup>(com.zalrivia.everytime.R.id.messageReactionContainer)
        // Old badges are removed first, since a recycled row would otherwise keep the previous
        // message's reactions.
        container.removeAllViews()
        // Null reactions are treated as an empty list.
        item.reactions.orEmpty().forEach { reaction ->
            container.addView(ReactionBadge(row.context).apply {
                this.reaction = reaction
                // Unlike the other handlers, this one uses the item captured at bind time instead
                // of looking it up by position.
                setOnClickListener { actionListener.onReactionClick(item, reaction) }
            })
        }
    }

    private fun bindMeta(unreadView: android.widget.TextView, timeView: android.widget.TextView, item: UserMessage) {
        // The count is hidden at zero, though its text is still set.
        unreadView.isVisible = item.unreadCount > 0
        unreadView.text = item.unreadCount.toString()
        timeView.text = TIME_FORMAT.print(item.createdAt)
    }

    private companion object {
        /**
         * A 24-hour clock, so 2:05 PM prints as 14:05. Joda formatters are immutable and can be
         * shared across rows.
         */
        val TIME_FORMAT = DateTimeFormat.forPattern("HH:mm")
        val DATE_FORMAT = DateTimeFormat.forPattern("yyyy.MM.dd")

        val DIFF = object : DiffUtil.ItemCallback<MessageListItem>() {
            // Identity needs the same class and the same id. A MyMessage.Image that withContent
            // turns into MyMessage.Text keeps its id but changes class, so it is diffed as a
            // removal plus an insert, not a change.
            override fun areItemsTheSame(oldItem: MessageListItem, newItem: MessageListItem) =
                oldItem::class == newItem::class && oldItem.id == newItem.id

            // Data class equality compares every field; the Header objects are equal only to
            // themselves.
            override fun areContentsTheSame(oldItem: MessageListItem, newItem: MessageListItem) = oldItem == newItem
        }
    }
}

/** The letter box's listener answering the room adapter's events. */
private fun MessageListAdapter.MessageActionListener.asMessageListener() = object : MessageListAdapter.MessageListener {
    override fun onMessageClick(message: UserMessage) = this@asMessageListener.onMessageClick(message)
    override fun onMessageLongClick(view: View, message: UserMessage) = this@asMessageListener.onMessageLongClick(view, message)
    // Reaction taps arrive on the letter box side under the name onReactionSelected.
    override fun onReactionClick(message: UserMessage, reaction: Reaction) = onReactionSelected(message, reaction)
    override fun onFailedMessageLongClick(view: View, message: MyMessage) = showFailedMessageManagePopupMenu(view, message)
    override fun onProfileClick(profile: Profile) = this@asMessageListener.onProfileClick(profile)
    override fun onCancelMessage(messageData: MyMessage.Image) = onMessageCancel(messageData)
    // The adapter position is passed on as the index argument, unchanged.
    override fun onSystemMessageListClick(position: Int, systemMessageList: List<SystemMessage>) =
        onSystemMessagesChanged(position, systemMessageList)
}
