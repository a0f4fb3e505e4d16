package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.chat.message.ScrollCommand
import kotlinx.coroutines.flow.FlowCollector

class LetterBoxListCollector(
    private val activity: LetterBoxActivity
): FlowCollector<Pair<List<MessageListItem>, ScrollCommand>> {

    override suspend fun emit(value: Pair<List<MessageListItem>, ScrollCommand>) {
        val list = value.first
        val scrollCommand = value.second
        // Shows input only for a non-empty list with no block notice, overriding the info
        // updater's choice.
        activity.binding.layoutTextField.root.visibility = if (list.isNotEmpty() && activity.binding.tvBlockNotice.visibility == View.GONE) View.VISIBLE else View.GONE
        // Only one submit runs at a time; lists arriving while the flag is false, or while earlier
        // lists still wait, queue with their scroll command.
        if (activity.initialized && activity.pendingMessages.isEmpty()) {
            // Read before submitting, since the new list can change the scroll position.
            val scrolledToBottom: Boolean = activity.isScrolledToBottom()
            activity.initialized = false
            activity.messageAdapter.submitList(list, LetterBoxSubmitListRunnable(activity, scrollCommand, list, scrolledToBottom))
        } else {
            activity.pendingMessages.add(list to scrollCommand)
        }
    }
}
