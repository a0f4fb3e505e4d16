package com.zalrivia.everytime.ui.chat.message

import com.norteto.data.chat.model.Message
import com.zalrivia.shared.ui.ResourceStringResolver
import org.joda.time.DateTime

/**
 * Inserts the item by time (after the items of the same time, searching from the start when
 * [fromStart], else from the end) and keeps one date divider in front of each day. A null item is
 * ignored.
 */
fun MutableList<MessageListItem>.addSorted(item: MessageListItem?, fromStart: Boolean) {
    if (item == null) return
    val index = if (fromStart) {
        indexOfFirst { it !is MessageListItem.Header && it.createdAt > item.createdAt }.let { if (it < 0) size else it }
    } else {
        indexOfLast { it is MessageListItem.Header || it.createdAt <= item.createdAt } + 1
    }
    add(index, item)
    adjustDates(index, this, true)
}

/** The same insertion for callers that build a list item by item. */
fun MutableList<MessageListItem>.addItem(item: MessageListItem?, reverse: Boolean) = addSorted(item, reverse)

/**
 * Puts a date divider before the first message of each day and drops dividers left without a
 * message of their day. [from] is where the change started; the whole list is checked, so any
 * start is correct.
 */
fun adjustDates(from: Int, list: MutableList<MessageListItem>, keepHeaders: Boolean) {
    val rebuilt = ArrayList<MessageListItem>(list.size + 4)
    var lastDay: DateTime? = null
    for (item in list) {
        when {
            item is MessageListItem.Message.DateDivider -> Unit
            item is MessageListItem.Header -> if (keepHeaders) rebuilt.add(item)
            else -> {
                val day = item.createdAt.withTimeAtStartOfDay()
                if (item is MessageListItem.Message && day != lastDay) {
                    rebuilt.add(MessageListItem.Message.DateDivider(-day.millis, day))
                    lastDay = day
                }
                rebuilt.add(item)
            }
        }
    }
    if (rebuilt != list) {
        list.clear()
        list.addAll(rebuilt)
    }
}

/**
 * The list row of a server message, seen by the user whose profile id is [userId]; null for an
 * unknown message or an image message without images.
 */
fun Message.toUiMessageItem(resources: ResourceStringResolver, userId: Long): MessageListItem.Message? =
    toMessageItem(resources, userId)
