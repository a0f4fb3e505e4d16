/*
 * Builds the letter box message list adapter and routes its callbacks to the activity's binding,
 * view model and layout manager. A tap passes the visible position range to the view model so it
 * can move to a target message. A long press builds a popup menu whose entries depend on message
 * type, ownership, content flags and whether the block notice is shown. Failed own messages get a
 * resend or delete popup. Cancelling an image either removes it from the waiting queue or stops
 * the queue job, and then the queue is processed again.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import app.res2.R
import com.norteto.data.chat.model.Profile
import com.norteto.data.chat.model.Reaction
import com.zalrivia.everytime.ui.chat.ChatTab
import com.zalrivia.everytime.ui.chat.message.MessageListAdapter
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.SystemMessage
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage.TextMessage
import com.zalrivia.everytime.ui.chat.message.MessageListItem.Message.UserMessage.MyMessage
import com.zalrivia.everytime.ui.chat.util.getDrawable
import com.zalrivia.everytime.ui.chat.util.titleResId
import com.zalrivia.shared.ui.EverytimePopupMenu
import com.zalrivia.shared.ui.PopupMenuElement
import com.zalrivia.shared.ui.PopupMenuItem
import com.zalrivia.shared.ui.PopupMenuReaction
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class MessageAdapterProvider(private val activity: LetterBoxActivity) : () -> MessageListAdapter {
    override fun invoke(): MessageListAdapter {
        // The profile image supplier passed here returns the same drawable resource on every call
        // and reads nothing from the view model.
        return MessageListAdapter(
            ChatTab.LETTER_BOX,
            { activity.viewModel.let { R.drawable.img_profile_board_0 } },
            object : MessageListAdapter.MessageActionListener {
                override fun onMessageClick(message: UserMessage) = with(activity) {
                    // Stopping any fling first keeps the first and last visible positions handed
                    // to moveToTargetMessage in line with what is on screen.
                    binding.rvMessage.stopScroll()
                    viewModel.moveToTargetMessage(
                        message,
                        layoutManager.findFirstVisibleItemPosition(),
                        layoutManager.findLastVisibleItemPosition()
                    )
                }

                override fun onMessageLongClick(view: View, message: UserMessage) {
                    with(activity) {
                        val isMy = message is MyMessage
                        // Own messages that are pending or failed get no long press menu; only
                        // messages in SUCCESS state continue.
                        if (isMy && (message as MyMessage).state != MyMessage.State.SUCCESS) return@with

                        val popupMenuItemFactory = LetterPopupMenuItemFactory(
                            binding.layoutTextField.etMessage, message, viewModel
                        )

                        // A visible block notice suppresses recall, reply, pin and reactions, so
                        // only copy and report can appear then.
                        val isTop = binding.tvBlockNotice.isVisible

                        val menus = ArrayList<PopupMenuElement>()

                        // Uses the view model's reaction types, or the supported types when its
                        // data is null. Any type lacking a drawable or a title resource is dropped
                        // from the row entirely.
                        val reactionMenu = PopupMenuReaction(
                            (viewModel.reactionTypes.value.data ?: Reaction.ReactionType.supportedTypes).mapNotNull {
                                (it.getDrawable(activity)?.let { drawable ->
                                    PopupMenuReaction.ReactionItem(
                                        drawable,
                                        it.titleResId() ?: return@mapNotNull null,
                                        onReactionClick = MessageReactionAction(activity, message, it)
                                    )
                                })
                            }
                        )

                        if (message is TextMessage && message.content.isText()) {
                            menus += popupMenuItemFactory.createMenu(LetterPopupMenuType.COPY)
                        }
                        // Recall is offered only for own messages; non-text messages always
                        // qualify, and text ones need canRecall.
                        if (!isTop && (message !is TextMessage || message.content.canRecall) && message is MyMessage)
                            menus += popupMenuItemFactory.createMenu(LetterPopupMenuType.RECALL)
                        // Reply is open to anyone's message, but text messages need canReply.
                        if (!isTop && (message !is TextMessage || message.content.canReply))
                            menus += popupMenuItemFactory.createMenu(LetterPopupMenuType.REPLY)
                        // Report is only for other users' messages, with text ones gated by
                        // canReport.
                        if (message !is MyMessage && (message !is TextMessage || message.content.canReport))
                            menus += popupMenuItemFactory.createMenu(LetterPopupMenuType.REPORT)
                        if (!isTop && message is TextMessage && message.content.isText())
                            menus += popupMenuItemFactory.createMenu(LetterPopupMenuType.PIN_NOTE)
                        // The reaction row goes first and is added only when at least one menu
                        // item exists. For example, a successful own text message whose content is
                        // text, with all flags true and no block notice, yields reactions, copy,
                        // recall, reply and pin note, in that order.
                        if (!isTop && menus.isNotEmpty() && (message !is TextMessage || message.content.canReact)) {
                            menus.add(0, reactionMenu)
                        }

                        // The popup is anchored at the end edge for own messages and at the start
                        // edge for others.
                        EverytimePopupMenu(this, menus).showAt(
                            if (isMy) Gravity.END else Gravity.START,
                            view
                        )
                    }
                }

                override fun onSystemMessagesChanged(index: Int, systemMessageList: List<SystemMessage>) {
                }

                override fun onProfileClick(profile: Profile) {
                    // DO NOTHING
                }

                override fun onReactionSelected(message: UserMessage, reaction: Reaction) {
                    activity.viewModel.applyReaction(message, reaction.type, true)
                }

                // This popup is always anchored at the end edge, with resend and delete entries
                // for the failed message.
                override fun showFailedMessageManagePopupMenu(view: View, message: MyMessage) =
                    with(activity) {
                        EverytimePopupMenu(
                            this,
                            listOf(
                                PopupMenuItem(
                                    R.string.resend,
                                    R.drawable.icn_24_resend,
                                    false,
                                    FailedMessageRetryAction(this, message)
                                ),
                                PopupMenuItem(
                                    R.string.delete,
                                    R.drawable.icn_24_delete,
                                    false,
                                    FailedMessageCancelAction(this, message)
                                )
                            )
                        ).showAt(Gravity.END, view)
                    }

                override fun onMessageCancel(state: MyMessage.Image) = with(activity) {
                    // remove returns false when the image is not waiting in imageMessageQueue. In
                    // that case the current imageQueueJob is cancelled and set to null before the
                    // queue is processed again.
                    if (!viewModel.imageMessageQueue.remove(state)) {
                        viewModel.imageQueueJob?.cancel()
                        viewModel.imageQueueJob = null
                    }

                    // cancelMessage is a suspend call, so it is launched in viewModelScope from
                    // this non-suspending callback.
                    viewModel.viewModelScope.launch { viewModel.cancelMessage(state) }
                    viewModel.processImageMessageQueue()
                }
            }
        )
    }
}
