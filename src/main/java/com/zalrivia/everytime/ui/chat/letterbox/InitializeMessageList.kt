package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.core.handle
import com.zalrivia.everytime.ui.chat.message.MessageListItem
import com.zalrivia.everytime.ui.chat.message.addItem
import app.res2.StringResources

/**
 * 메시지 목록을 초기화합니다.
 *
 * <p>마지막으로 읽은 시점 이전의 메시지를 먼저 로드하고, 읽지 않은 메시지가 있으면
 * 그 이후의 메시지를 이어서 로드한 뒤 스크롤 상태와 읽음 시점을 갱신합니다.</p>
 */
internal suspend fun LetterBoxViewModel.initializeMessageList() {
    this.reloadIfNeeded()

    var isSuccess = true

    // 목록 준비
    val targetMessageList: MutableList<MessageListItem> = mutableListOf()

    // ============================================================
    // 1. 마지막으로 읽은 시점 이전의 메시지 로드
    // ============================================================

    val lastReadAt = letterBox.lastReadAt


    getBeforeMessageListToEnableScrolling(lastReadAt, emptyList()).handle(
        onSuccess = { addInitialMessages(targetMessageList, it) },
        onError = {
            isSuccess = false
        }
    )

    // 실패 시 메시지 설정하지 않고 조기 종료
    if (!isSuccess) {
        this.disconnectSocket()
        letterBoxEvents.emit(LetterBoxEvent.ShowSnackBarEvent(StringResources.err_unknown))
        return
    }

    // 새로운 메시지가 없는 경우:
    // 1. 채팅방에 메시지가 아예 없는 경우 (신규 채팅방)
    // 2. 마지막으로 읽은 시점이 마지막 메시지 시점 이후인 경우
    val lastMessageAt = letterBox.lastMessageAt
    // hasNoNewMessages is true for an empty room, or when lastReadAt is at or after the last
    // message (equal times count as read).
    val hasNoNewMessages = lastMessageAt == null ||
            lastReadAt >= lastMessageAt

    // 2. 새로운 메시지 로드 (lastMessageAt이 있고, 읽지 않은 메시지가 있는 경우에만)
    if (lastMessageAt != null && !hasNoNewMessages && targetMessageList.isNotEmpty()) {

        // The date separator goes after the already-read messages only if the user joined before
        // the last read time, dated from the last loaded item.
        if (letterBox.joinedAt < lastReadAt) {
            targetMessageList.lastOrNull()
                ?.let { lastMessage ->
                    val date = MessageListItem.Message.DateDivider(
                        id = lastMessage.createdAt.millis,
                        date = lastMessage.createdAt,
                    )
                    targetMessageList.addItem(date, reverse = true)
                }
        }

        // This loads messages after lastReadAt. If they reach lastMessageAt, there is nothing
        // further, so afterMessages is cleared and hasMoreAfter is false. Otherwise messages
        // before lastMessageAt are also loaded.
        getAfterMessageListToEnableScrolling(lastReadAt, emptyList()).handle(
            onSuccess = { loadedMessages ->
                loadedMessages.lastOrNull()?.let { lastMsg ->
                    if (lastMsg.createdAt >= lastMessageAt) {
                        afterMessages.clear()
                        hasMoreAfter = false
                    } else {

                        getBeforeMessageListToEnableScrolling(
                            latest = lastMessageAt,
                            list = emptyList()
                        ).handle(
                            onSuccess = { addLoadedAfterMessages(this@initializeMessageList, it) },
                            onError = {
                                isSuccess = false
                            }
                        )
                    }
                }

                addInitialMessages(targetMessageList, loadedMessages)
            },
            onError = {
                isSuccess = false
            }
        )
    } else {
        // 새로운 메시지가 아예 없음
        hasMoreAfter = false
    }

    // ============================================================
    // 2. 로드된 메시지를 상태에 반영
    // ============================================================

    // 실패 시 메시지 설정하지 않고 조기 종료
    if (!isSuccess) {
        // This covers failure of the after load or the nested before load. messages stays unset
        // and the socket is dropped.
        this.disconnectSocket()
        letterBoxEvents.emit(LetterBoxEvent.ShowSnackBarEvent(StringResources.err_unknown))
        return
    }

    // ============================================================
    // 2.1. 메시지 목록 설정 및 대기 중인 메시지 병합
    // ============================================================

    this.messages = targetMessageList
    // Pending messages are merged only after messages holds the freshly loaded list.
    mergePendingMessages()

    // ============================================================
    // 3. 스크롤 상태 업데이트
    // ============================================================

    this.getScrollEvent(lastReadAt, force = false, isFetchingNext = false).let { scrollState ->
        this@initializeMessageList.publishData(scrollState)
    }

    // 메시지 읽음 처리
    lastMessageAt?.let { lastMsgTime ->
        if (!hasNoNewMessages) {
            // The read time is advanced only when there were unread messages. The local letterBox
            // changes only on server success.
            messageRepository.updateLastReadMessageCreatedAt(letterBoxId, lastMsgTime).handle(
                onSuccess = {
                    // 마지막 확인 날짜 업데이트
                    this.letterBox = this.letterBox.copy(lastReadAt = lastMsgTime)
                }
            )
        }
    }

    // ============================================================
    // 4. 채팅방 초기화 완료
    // ============================================================

    this.needsReload = true
    this.isReloading = false

    // This is reached only on the success path. The early returns above do not emit false.
    this.loadingState.emit(false)

    // 소켓이 존재하는 경우에만 실행
    this.socket?.let {
        this.socketEventManager.flushPendingEvents()
    }
}
