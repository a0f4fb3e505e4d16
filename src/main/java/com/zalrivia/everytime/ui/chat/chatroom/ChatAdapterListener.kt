/*
 * Routes every gesture from the group chat's message list to the chat room activity and its view
 * model. Long presses build a popup menu whose entries depend on the message's subtype, its
 * content capabilities and the moderator flag. Taps, reaction taps, profile taps and system
 * message list taps are passed to view model calls, and suspending calls are launched in
 * viewModelScope. Cancelling an image message also updates the view model's image upload queue and
 * upload job.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.Gravity
import android.view.View
import androidx.lifecycle.viewModelScope
import com.norteto.data.chat.model.Profile
import com.norteto.data.chat.model.Reaction
import com.zalrivia.everytime.ui.chat.message.MessageListAdapter
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.chat.util.getDrawable
import com.zalrivia.everytime.ui.chat.util.titleResId
import com.zalrivia.shared.ui.EverytimePopupMenu
import com.zalrivia.shared.ui.PopupMenuElement
import com.zalrivia.shared.ui.PopupMenuItem
import com.zalrivia.shared.ui.PopupMenuReaction
import kotlinx.coroutines.launch
import app.res2.R

class ChatAdapterListener(private val activity: ChatRoomActivity) : MessageListAdapter.MessageListener {
    override fun onMessageClick(message: MessageListItem.Message.UserMessage) {
        // Scrolling is stopped first, so the first and last visible positions read below reflect
        // where the list has settled.
        activity.binding.rvChat.stopScroll()
        activity.viewModel.moveToTargetMessage(message, activity.layoutManager.findFirstVisibleItemPosition(), activity.layoutManager.findLastVisibleItemPosition())
    }

    override fun onMessageLongClick(view: View, message: MessageListItem.Message.UserMessage) {
        // Own messages that are not in the SUCCESS state get no menu from this method.
        if (message is MessageListItem.Message.UserMessage.MyMessage &&
            message.state != MessageListItem.Message.UserMessage.MyMessage.State.SUCCESS
        ) {
            // Only sent messages are able to select.
            return
        }

        val editText = activity.binding.layoutTextField.etMessage
        // Each menu entry below is created by this factory from the message field, the message and
        // the view model.
        val actionItemFactory = ChatPopupMenuItemFactory(editText, message, activity.viewModel)

        // The moderator flag controls whether the DELETE and PIN_NOTE entries are offered.
        val isModerator = activity.viewModel.isModerator(null)
        // When the view model has no reaction types loaded, the fixed supported list is used
        // instead.
        val supportedTypes = activity.viewModel.reactionTypes.value.data ?: Reaction.ReactionType.supportedTypes

        // A type whose drawable is null is left out of the reaction row. The row is built before
        // any menu entry is added, so a missing title resource ends the method even when the row
        // would not be shown.
        val reactionAction = PopupMenuReaction(supportedTypes.mapNotNull { type ->
            type.getDrawable(activity)?.let {
                // A reaction without a resource id cancels the whole popup menu.
                val resId = type.titleResId() ?: return
                PopupMenuReaction.ReactionItem(it, resId, ApplyReactionAction(activity, message, type))
            }
        })

        // Non-text messages skip every content check. As a worked case, the user's own image
        // message seen by a non-moderator yields RECALL and REPLY, and the reaction row then goes
        // above them.
        val items = mutableListOf<PopupMenuElement>().apply {
            if (message is MessageListItem.Message.UserMessage.TextMessage && message.content.canCopy()) {
                add(actionItemFactory.createMenu(ChatPopupMenuType.COPY))
            }

            // DELETE and RECALL share this gate, so a text message whose content forbids recall
            // offers neither entry.
            if (message !is MessageListItem.Message.UserMessage.TextMessage ||
                message.content.canRecall
            ) {
                if (isModerator && message is MessageListItem.Message.UserMessage.UserMessageState) {
                    add(actionItemFactory.createMenu(ChatPopupMenuType.DELETE))
                }
                if (message is MessageListItem.Message.UserMessage.MyMessage) {
                    add(actionItemFactory.createMenu(ChatPopupMenuType.RECALL))
                }
            }

            if (message !is MessageListItem.Message.UserMessage.TextMessage || message.content.canReply()) {
                add(actionItemFactory.createMenu(ChatPopupMenuType.REPLY))
            }

            // Only messages from other users can be reported.
            if (message !is MessageListItem.Message.UserMessage.MyMessage &&
                (message !is MessageListItem.Message.UserMessage.TextMessage || message.content.canReport())
            ) {
                add(actionItemFactory.createMenu(ChatPopupMenuType.REPORT))
            }

            // Pinning as a note is gated by the same copy check as COPY.
            if (message is MessageListItem.Message.UserMessage.TextMessage &&
                message.content.canCopy() &&
                isModerator
            ) {
                add(actionItemFactory.createMenu(ChatPopupMenuType.PIN_NOTE))
            }

            // The reaction row goes in at index 0, so it sits above the entries. It is added only
            // when at least one entry exists, so a menu is never made of reactions alone.
            if (isNotEmpty() &&
                (message !is MessageListItem.Message.UserMessage.TextMessage || message.content.canReact())
            ) {
                add(0, reactionAction)
            }
        }

        // The popup is anchored to the END side for the user's own messages and to the START side
        // for everyone else's.
        val gravity = if (message is MessageListItem.Message.UserMessage.MyMessage) {
            Gravity.END
        } else {
            Gravity.START
        }

        EverytimePopupMenu(activity, items).showAt(gravity, view)
    }

    override fun onReactionClick(message: MessageListItem.Message.UserMessage, reaction: Reaction) {
        // Tapping an existing reaction always passes true for this message and reaction type.
        activity.viewModel.applyReaction(message, reaction.type, true)
    }

    /**
     * Failed own messages get a fixed two-entry menu, resend and delete, anchored to the END side.
     */
    override fun onFailedMessageLongClick(view: View, message: MessageListItem.Message.UserMessage.MyMessage) {
        EverytimePopupMenu(
            activity,
            listOf(
                PopupMenuItem(
                    R.string.resend,
                    R.drawable.icn_24_resend,
                    false,
                    RemoveFailedMessageAction(activity, message)
                ),
                PopupMenuItem(
                    R.string.delete,
                    R.drawable.icn_24_delete,
                    false,
                    CancelFailedMessageAction(activity, message)
                )
            )
        ).showAt(Gravity.END, view)
    }

    override fun onProfileClick(profile: Profile) {
        // The suspending call runs in viewModelScope, so it is tied to the view model's lifetime,
        // not the view's.
        activity.viewModel.viewModelScope.launch {
            activity.viewModel.showChatRoomProfileSheet(profile)
        }
    }

    override fun onCancelMessage(messageData: MessageListItem.Message.UserMessage.MyMessage.Image) {
        activity.viewModel.run {
            // If the image was not waiting in the queue, it is taken to be the one being uploaded,
            // so that upload job is cancelled and cleared.
            if (!imageMessageQueue.remove(messageData)) {
                uploadJob?.cancel()
                uploadJob = null
            }

            // cancelMessage runs in its own coroutine, so the queue is processed below before the
            // cancellation has finished.
            viewModelScope.launch {
                cancelMessage(messageData)
            }

            // Processing the queue again lets the next waiting image go ahead after the cancelled
            // one is removed.
            processImageMessageQueue()
        }
    }

    override fun onSystemMessageListClick(position: Int, systemMessageList: List<MessageListItem.Message.SystemMessage>) {
        activity.viewModel.viewModelScope.launch {
            activity.viewModel.openSystemMessageList(position, systemMessageList)
        }
    }
}
