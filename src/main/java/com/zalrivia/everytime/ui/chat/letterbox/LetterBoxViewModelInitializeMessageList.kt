/*
 * Helpers for loading the message list: two append loaded items, either to a caller's list or to
 * the view model's afterMessages, and two set a shared BooleanRef to false to record a failed
 * load.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.zalrivia.everytime.ui.chat.message.MessageListItem
import kotlin.jvm.internal.Ref

fun addInitialMessages(
    newList: MutableList<MessageListItem>,
    list: List<MessageListItem>,
) {
    newList.addAll(list)
}

fun markLoadFailed(loadSuccess: Ref.BooleanRef) {
    loadSuccess.element = false
}

fun addLoadedAfterMessages(
    viewModel: LetterBoxViewModel,
    list: List<MessageListItem>,
) {
    viewModel.afterMessages.addAll(list)
}

fun markAfterLoadFailed(loadSuccess: Ref.BooleanRef) {
    loadSuccess.element = false
}
