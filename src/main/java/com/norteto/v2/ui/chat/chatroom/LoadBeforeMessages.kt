/*
 * Fetches the current room's messages before a non-null read time and returns the repository
 * result unchanged, leaving success and failure handling to the caller.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.Message
import com.norteto.shared.data.Result
import org.joda.time.DateTime

internal suspend fun ChatRoomViewModel.loadBeforeMessages(
    lastReadAt: DateTime
): Result<List<Message>> {
    // lastReadAt 이전 메세지 불러오기
    return repository.getMessageList(
        roomId = roomId,
        before = lastReadAt
    )
}
