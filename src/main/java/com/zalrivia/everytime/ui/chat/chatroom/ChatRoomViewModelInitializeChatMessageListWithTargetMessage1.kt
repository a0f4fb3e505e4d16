/*
 * Positions the chat list around the message at dateToMove and scrolls to it. The l() value of the
 * newest Message item decides the path. If it is earlier than dateToMove, loadMessagesBefore
 * extends the list. If it is later, the lists before and after dateToMove are fetched together and
 * replace messages, and the old list goes to bufferedMessages. Either way a scroll command follows
 * and initializing is cleared.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import app.res2.R
import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.joda.time.DateTime

/**
 * indexOfFirst gives -1 when nothing matches, which makes isOutOfView true; with a visible range
 * of 3..10, index 5 gives false and index 12 gives true.
 */
internal suspend fun CoroutineScope.chatRoomViewModelInitializeChatMessageListWithTargetMessage1(
    model: ChatRoomViewModel,
    firstCompletelyVisibleItemPosition: Int,
    lastCompletelyVisibleItemPosition: Int,
    dateToMove: DateTime
) {
    //이동할 메시지가 화면에 완전히 보이는 범위 밖인지
    model.messages.indexOfFirst { it.l() == dateToMove }
        .let { it < firstCompletelyVisibleItemPosition || it > lastCompletelyVisibleItemPosition }
        .let { isOutOfView ->

            //현재 가장 최신 보여지는 메시지
            model.messages.firstOrNull { it is MessageListItem.Message }?.let {
                // With no Message item or a null l(), nothing below runs; an equal value skips
                // both loads and only scrolls.
                it.l()?.let { mostRecentVisibleMessageTime ->
                    if (mostRecentVisibleMessageTime < dateToMove) {
                        model.loadMessagesBefore(
                            mostRecentVisibleMessageTime,
                            model.messages.filter {
                                // Items with a null l() are left out, since the comparison yields
                                // null rather than true.
                                it.l()?.let { time -> time < dateToMove } == true
                            }
                        ).handle(
                            actionOnSuccess = { data ->
                                model.messages = data
                            }
                        )
                    }
                    //이동할 메시지 앞뒤 메시지를 새로 불러옴
                    else if (mostRecentVisibleMessageTime > dateToMove) {
                        model.hasMoreAfter = true

                        val newMessages = ArrayList<MessageListItem>()
                        var isLoadSuccess = true

                        // Both requests run concurrently, and each result is handled before the
                        // flag is checked, so one failure aborts the whole replacement.
                        val beforeMessageList = async {
                            model.getMessageListBefore(dateToMove)
                        }

                        val afterMessageList = async {
                            model.getMessageListAfter(dateToMove)
                        }

                        beforeMessageList.await().handle(
                            actionOnSuccess = { data ->
                                newMessages.addAll(data)
                            },
                            actionOnError = {
                                isLoadSuccess = false
                            }
                        )

                        // Index 0 puts the after-list ahead of the before-list, so the newest
                        // items come first.
                        afterMessageList.await().handle(
                            actionOnSuccess = { data ->
                                newMessages.addAll(0, data)
                            },
                            actionOnError = {
                                isLoadSuccess = false
                            }
                        )

                        if (!isLoadSuccess) {
                            model.initializing = false
                            model.roomEvents.emit(ChatRoomEvent.ShowSnackBarEvent(R.string.err_unknown))
                            return
                        }

                        // An existing buffer is kept rather than overwritten by the current list.
                        if (model.bufferedMessages.isEmpty()) {
                            model.bufferedMessages = model.messages
                        }

                        model.messages = newMessages
                        model.flushBufferedMessages()
                    }

                    model.emitScrollCommand(model.computeScrollCommand(dateToMove, true, isOutOfView))
                    model.initializing = false
                }
            }
        }
}
