/*
 * Builds the entries of a chat message's popup menu, turning each ChatPopupMenuType into a
 * PopupMenuItem whose click handler acts on one message. Most handlers open a confirmation
 * AlertDialog whose OK listener receives this factory itself, so that listener reaches the message
 * and view model through it. REPORT takes two steps: it first shows a second popup of abuse
 * reasons anchored on the clicked view, and each reason then opens its own confirmation dialog.
 * COPY writes text to the system clipboard, and REPLY opens the keyboard and records the message
 * in the view model.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.EditText
import app.res2.R
import com.norteto.core.type.AbuseType
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.shared.ui.EverytimePopupMenu
import com.zalrivia.shared.ui.PopupMenuElement
import com.zalrivia.shared.ui.PopupMenuHeader
import com.zalrivia.shared.ui.PopupMenuItem
import com.zalrivia.shared.ui.util.KeyboardUtils

internal class ChatPopupMenuItemFactory(
    private val inputField: EditText,
    private val userMessage: MessageListItem.Message.UserMessage,
    internal val viewModel: ChatRoomViewModel
) {
    /**
     * Taken from the input field, so every dialog, popup and system service lookup below uses the
     * same context as the chat screen's text field.
     */
    private val context = inputField.context

    /** The message the menu acts on (the dialog listeners read it). */
    internal val message: MessageListItem.Message.UserMessage get() = userMessage

    /**
     * Builds one item per call. hasSubmenu is true only for REPORT. The when is exhaustive over
     * the enum, so any new type needs a branch here.
     */
    fun createMenu(type: ChatPopupMenuType): PopupMenuItem {

        return PopupMenuItem(
            title = type.title,
            icon = type.icon,
            hasSubmenu = type == ChatPopupMenuType.REPORT,
            onItemClick = when (type) {
                // The lambda runs in the factory's scope, so this passes the factory to the recall
                // listener. Cancel gets a listener that does nothing.
                ChatPopupMenuType.RECALL -> { _ ->
                    AlertDialog.Builder(context)
                        .setMessage(R.string.confirm_recall_message)
                        .setPositiveButton(R.string.ok, ChatRecallClickListener(this))
                        .setNegativeButton(R.string.cancel, NoOpDialogClickListener(0))
                        .show()
                }
                // Here view is the tapped menu entry, used later as the anchor for the reason
                // popup. Each reason becomes a plain item with no icon. Its confirmation dialog
                // shows the reason's description, a blank line, then the report confirmation text,
                // and hands the factory, the reason and the message id to ChatDialogClickListener.
                ChatPopupMenuType.REPORT -> { view ->
                    val reasonMenu =
                        AbuseType.listReasonsFor(AbuseType.UsedFrom.Unspecified)
                            .map { type ->
                                PopupMenuItem(
                                    title = type.titleResId,
                                    icon = null,
                                    hasSubmenu = false,
                                    onItemClick = {
                                        val id = userMessage.id
                                        AlertDialog.Builder(context)
                                            .setTitle(type.titleResId)
                                            .setMessage(
                                                "${context.getString(type.descriptionResId)}\n\n" +
                                                        context.getString(R.string.confirm_report_article)
                                            )
                                            .setPositiveButton(
                                                R.string.ok,
                                                ChatDialogClickListener(this, type, id, 0)
                                            )
                                            .setNegativeButton(
                                                R.string.cancel,
                                                NoOpDialogClickListener(3)
                                            )
                                            .show()
                                    }
                                )
                            }
                            .toMutableList()

                    // The reason list is shown under a header row asking the user to choose a
                    // reason.
                    with(EverytimePopupMenu(
                        context = context,
                        popupMenuList = listOf<PopupMenuElement>(PopupMenuHeader(R.string.choose_abuse_reason)) + reasonMenu
                    )) {
                        // Only MyMessage opens the popup toward the end side. Every other kind of
                        // user message opens toward the start side.
                        val gravity = if (userMessage is MessageListItem.Message.UserMessage.MyMessage) {
                            Gravity.END
                        } else {
                            Gravity.START
                        }
                        showAt(gravity, view)
                    }
                }
                // Pinning uses the same confirm-then-listener pattern. Its cancel button gets a
                // DialogButtonClickListener rather than the no-op listener.
                ChatPopupMenuType.PIN_NOTE -> { _ ->
                    AlertDialog.Builder(context)
                        .setMessage(R.string.confirm_pin_notice)
                        .setPositiveButton(R.string.ok, NoticeOrLeaveClickListener(this, 0))
                        .setNegativeButton(R.string.cancel, DialogButtonClickListener(0))
                        .show()
                }
                // Delete reuses the recall-style dialog with a different message, but its OK
                // button gets RecallOrFinishClickListener.
                ChatPopupMenuType.DELETE -> { _ ->
                    AlertDialog.Builder(context)
                        .setMessage(R.string.confirm_delete_message)
                        .setPositiveButton(R.string.ok, RecallOrFinishClickListener(this, 0))
                        .setNegativeButton(R.string.cancel, NoOpDialogClickListener(0))
                        .show()
                }
                ChatPopupMenuType.COPY -> { _ ->
                    val message = userMessage
                    // Copying happens only for a TextMessage whose content reports isText(). For
                    // any other message the click does nothing.
                    if ((message is MessageListItem.Message.UserMessage.TextMessage) && message.content.isText()) {
                        // Both Text and LongText carry their string in text. Any other content
                        // copies an empty string.
                        val copyText = when (val content = message.content) {
                            is MessageListItem.Message.UserMessage.UserMessageContent.TextContent.Text -> content.text
                            is MessageListItem.Message.UserMessage.UserMessageContent.TextContent.LongText -> content.text
                            else -> ""
                        }

                        val clipboardManager =
                            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The app name is used as the clip's label and the message text as its
                        // content.
                        val clipData = ClipData.newPlainText(
                            context.getString(R.string.app_name),
                            copyText
                        )
                        clipboardManager.setPrimaryClip(clipData)
                    }
                }
                ChatPopupMenuType.REPLY -> { _ ->
                    KeyboardUtils.showKeyboard(inputField)
                    // Showing the keyboard and then setting editTargetState marks this message as
                    // the one being replied to while input focus is on the field.
                    viewModel.editTargetState.value = userMessage
                }
            }
        )
    }
}
