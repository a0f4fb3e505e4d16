package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.Message
import com.norteto.shared.data.handle
import com.norteto.v2.ui.chat.chatroom.adapter.model.ChatListItem
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime

/**
 * Appends the fetched list in every path. Only older messages fetched before lastMessageCreatedAt
 * go through the success handler.
 */
internal suspend fun ChatRoomViewModel.collectMessageList(
    newList: List<ChatListItem>,
    lastMessageCreatedAt: DateTime,
    loadSuccess: Ref.BooleanRef,
    list: List<Message>
) {
    val lastMessage = list.lastOrNull()
    if (lastMessage == null) {
        appendFetchedMessages(newList, list, clear = false)
    } else {
        // parseDateTime throws if createdAt does not match messageTimeFormatter.
        val lastMessageTime = messageTimeFormatter.parseDateTime(lastMessage.createdAt)
        // 불러온 메세지의 createdAt과 lastMessageCreatedAt가 같거나 이후인 경우 -> 추가 로드가 필요없음
        if (lastMessageTime >= lastMessageCreatedAt) {
            appendFetchedMessages(newList, list, clear = false)
        } else {
            // 불러온 메세지의 createdAt이 lastMessageCreatedAt 이전인 경우 -> 메세지 추가 로드가 필요
            // lastMessageCreatedAt 이전 메세지 추가 로드
            repository.getMessageList(
                roomId = roomId,
                before = lastMessageCreatedAt
            ).handle(
                success = messageListSuccessHandler(),
                fail = messageListFailureHandler(loadSuccess)
            )
            // Runs after the earlier load finishes, whether it succeeded or failed.
            appendFetchedMessages(newList, list, clear = false)
        }
    }
}
