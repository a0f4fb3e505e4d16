/*
 * Fetches the current room's messages after the given read time, which may be null, and returns
 * the repository result unhandled.
 */
package com.norteto.v2.ui.chat.chatroom

import com.norteto.data.chat.model.Message
import com.norteto.shared.data.Result
import org.joda.time.DateTime

internal suspend fun ChatRoomViewModel.loadAfterMessages(lastReadAt: DateTime?): Result<List<Message>> {
    // lastReadAt 이후 메세지 불러오기
    return repository.getMessageList(
        roomId = roomId,
        after = lastReadAt
    )
}
