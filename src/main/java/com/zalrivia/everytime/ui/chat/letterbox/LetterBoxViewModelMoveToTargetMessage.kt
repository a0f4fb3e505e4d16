package com.zalrivia.everytime.ui.chat.letterbox

import androidx.lifecycle.viewModelScope
import app.res2.R
import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.DateTime

fun LetterBoxViewModel.moveToTargetMessage(
    messageListItem: MessageListItem,
    firstCompletelyVisibleItemPosition: Int,
    lastCompletelyVisibleItemPosition: Int
) {
    viewModelScope.launch {
        val targetTimeMillis = messageListItem.createdAt

        // Only one jump runs at a time; a tap during a running jump is dropped, and isReloading is
        // cleared on the fetch-error and scroll paths.
        if (isReloading) {
            return@launch
        }
        isReloading = true

        initializeMessageListWithTargetMessage(
            firstCompletelyVisibleItemPosition,
            lastCompletelyVisibleItemPosition,
            targetTimeMillis
        )
    }
}

private fun LetterBoxViewModel.initializeMessageListWithTargetMessage(
    firstCompletelyVisibleItemPosition: Int,
    lastCompletelyVisibleItemPosition: Int,
    dateToMove: DateTime
) {
    viewModelScope.launch {
        // True when the target's index lies within the completely visible range, e.g. visible 3..8
        // with target at 5; then the scroll is not animated.
        var noNeedScroll = firstCompletelyVisibleItemPosition <= messages.indexOfFirst {
            it.createdAt == dateToMove
        } && messages.indexOfFirst {
            it.createdAt == dateToMove
        } <= lastCompletelyVisibleItemPosition

        messages.firstOrNull { it is MessageListItem.Message }?.createdAt?.let { firstMessageTimeMillis ->
            if (firstMessageTimeMillis < dateToMove) {
                getBeforeMessageListToEnableScrolling(
                    firstMessageTimeMillis,
                    messages.filter { it.createdAt < dateToMove }
                ).handle({ resultMessageList ->
                    fetchMessageListSuccess(newMessageList = resultMessageList, isAfterMessageList = false)
                    requestEnableGoToBottomButton(true)
                })
            } else if (firstMessageTimeMillis > dateToMove) {
                hasMoreAfter = true
                val tempMergedMessageList = mutableListOf<MessageListItem>()
                var hasFetchMessageError = false
                run {
                    // Both fetches run concurrently, and awaiting before-list first puts older
                    // messages ahead in the merged list.
                    val beforeMessageList = async {
                        letterBoxRepository.getBeforeMessageList(endTimeMillis = dateToMove)
                    }
                    val afterMessageList = async {
                        letterBoxRepository.getAfterMessageList(startTimeMillis = dateToMove)
                    }
                    beforeMessageList.await().handle(
                        { messageList ->
                            tempMergedMessageList.addAll(messageList)
                        },
                        { hasFetchMessageError = true }
                    )
                    afterMessageList.await().handle(
                        { messageList ->
                            tempMergedMessageList.addAll(messageList)
                        },
                        { hasFetchMessageError = true }
                    )
                }
                // If either fetch fails, the current list is kept and the jump is dropped.
                if (hasFetchMessageError) {
                    isReloading = false
                    noticeEvents.emit(LetterBoxEvent.ShowSnackBarEvent(R.string.err_unknown))
                    return@launch
                } else {
                    // The displayed list is saved only when afterMessages is empty, so an earlier
                    // saved list is not overwritten.
                    if (afterMessages.isEmpty()) {
                        afterMessages = messages
                    }
                    messages = tempMergedMessageList
                    mergePendingMessages()
                }
            }
        } ?: return@launch // no message in the list to compare with: stop without scrolling

        emitScrollCommand(
            computeScrollState(messageTimeMillis = dateToMove, isJump = true, shouldAnimate = !noNeedScroll)
        )

        isReloading = false
    }
}
