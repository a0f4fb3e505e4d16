/*
 * Builds the popup menu entries for one user message in a letter box chat. createMenu maps each
 * LetterPopupMenuType to a PopupMenuItem. Its click handler either acts locally on the keyboard or
 * clipboard, or goes through the LetterBoxViewModel given to the constructor. Report, pin and
 * recall first ask for confirmation in an AlertDialog, and report also opens a second popup to
 * pick the abuse reason.
 */
package com.zalrivia.everytime.ui.chat.letterbox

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
import com.zalrivia.shared.ui.PopupMenuHeader
import com.zalrivia.shared.ui.PopupMenuItem
import com.zalrivia.shared.ui.util.KeyboardUtils

/**
 * One factory serves one message, so every handler closes over the same message, inputField and
 * viewModel.
 */
class LetterPopupMenuItemFactory(
    private val inputField: EditText,
    internal val message: MessageListItem.Message.UserMessage,
    internal val viewModel: LetterBoxViewModel,
) {

    /**
     * Strings, system services and dialogs all use the input field's context rather than one
     * passed in separately.
     */
    private val context = inputField.context
    fun createMenu(type: LetterPopupMenuType): PopupMenuItem {
        val title = type.title
        val icon = type.icon
        val enabled = type == LetterPopupMenuType.REPORT
        val onClick = when (type) {
            LetterPopupMenuType.REPLY -> {
                { _: View ->
                    KeyboardUtils.showKeyboard(inputField)
                    // Sets the view model's reactionState to this message while the keyboard opens
                    // on the input field.
                    viewModel.reactionState.value = message
                }
            }
            LetterPopupMenuType.COPY -> {
                { _: View ->
                    if (message is MessageListItem.Message.UserMessage.TextMessage && message.content.isText()) {
                        // Only Text and LongText carry a string, so any other TextContent subtype
                        // would copy an empty string.
                        val content = message.content
                        val text = when (content) {
                            is MessageListItem.Message.UserMessage.UserMessageContent.TextContent.Text ->
                                content.text
                            is MessageListItem.Message.UserMessage.UserMessageContent.TextContent.LongText ->
                                content.text
                            else -> ""
                        }
                        // Gets a handle to the clipboard service.
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // Creates a new text clip to put on the clipboard.
                        val clip = ClipData.newPlainText(context.getString(R.string.app_name), text)
                        // Set the clipboard's primary clip.
                        clipboard.setPrimaryClip(clip)
                    }
                }
            }
            // Opens a nested popup with a header and one item per reason from
            // listReasonsFor(Unspecified). It is anchored to the clicked view, at END for
            // MyMessage and START otherwise.
            LetterPopupMenuType.REPORT -> {
                { anchorView: View ->
                    EverytimePopupMenu(
                        context,
                        listOf(
                            PopupMenuHeader(R.string.choose_abuse_reason),
                            *AbuseType.listReasonsFor(AbuseType.UsedFrom.Unspecified).map { abuseType ->
                                PopupMenuItem(abuseType.titleResId, null, false) {
                                    // The id is read when a reason is picked and handed to
                                    // reportAbuse only if OK is pressed; Cancel just dismisses.
                                    val messageId = message.id
                                    AlertDialog.Builder(context)
                                        .setTitle(abuseType.titleResId)
                                        .setMessage(
                                            buildString {
                                                // The dialog body is the reason's description, a
                                                // blank line, then the shared report confirmation
                                                // text.
                                                append(context.getString(abuseType.descriptionResId))
                                                append("\n\n")
                                                append(context.getString(R.string.confirm_report_article))
                                            }
                                        )
                                        .setPositiveButton(R.string.ok) { _, _ ->
                                            reportAbuse(abuseType, messageId)
                                        }
                                        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                                        .show()
                                }
                            }.toTypedArray()
                        )
                    )
                        .showAt(if (message is MessageListItem.Message.UserMessage.MyMessage) Gravity.END else Gravity.START, anchorView)
                }
            }
            // Saving the notice happens only from the dialog's OK button, never directly from the
            // menu click.
            LetterPopupMenuType.PIN_NOTE -> {
                { _: View ->
                    AlertDialog.Builder(context)
                        .setMessage(R.string.confirm_pin_notice)
                        .setPositiveButton(R.string.ok) { _, _ ->
                            viewModel.saveNotice(message.id)
                        }
                        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        .show()
                    // show() returns the dialog, so the explicit Unit makes this lambda return
                    // Unit like the other branches, giving the when one function type.
                    Unit
                }
            }
            // OK calls recallMessage with an empty callback, so nothing in this menu reacts when
            // the recall finishes.
            LetterPopupMenuType.RECALL -> {
                { _: View ->
                    AlertDialog.Builder(context)
                        .setMessage(R.string.confirm_recall_message)
                        .setPositiveButton(R.string.ok) { _, _ ->
                            viewModel.recallMessage(message.id) {}
                        }
                        .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                        .show()
                    Unit
                }
            }
        }
        // Title and icon come straight from the enum entry, and only REPORT passes true as the
        // third argument.
        return PopupMenuItem(title, icon, enabled, onClick)
    }

    /**
     * Sends the report with the reason's reasonIndex rather than the AbuseType itself; the reason
     * dialog's OK button calls it.
     */
    internal fun reportAbuse(abuseType: AbuseType, messageId: Long) {
        viewModel.report(messageId, abuseType.reasonIndex)
    }
}
