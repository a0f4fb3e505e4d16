package com.norteto.v2.data.repository

import com.norteto.data.core.setResult
import com.norteto.v2.data.service.MessageService

/**
 * Wraps the message-box calls in setResult. Ids and flags go to the service as decimal strings,
 * and booleans as "1" or "0".
 */
class MessageRepository(private val messageService: MessageService) {

    suspend fun getMessageBoxes(isRead: Boolean, lastMessageCreatedAt: String?, limitNum: Int) = setResult {
        messageService.getMessageBoxes(
            isRead = if (isRead) "1" else "0",
            lastMessageCreatedAt = lastMessageCreatedAt,
            limitNum = limitNum.toString()
        ).boxes
    }

    /**
     * An afterId of zero or less sends no cursor, so the whole box is read.
     */
    suspend fun getMessagesInBox(boxId: Long, afterId: Long) = setResult {
        messageService.getMessagesInBox(boxId.toString(), afterId.takeIf { it > 0L }?.toString())
    }

    /**
     * blockUser true reports the sender as well as blocking the box.
     */
    suspend fun blockBox(boxId: Long, blockUser: Boolean) = setResult {
        messageService.blockBox(boxId.toString(), if (blockUser) "1" else null).value.toInt()
    }

    suspend fun removeBox(boxId: Long) = setResult {
        messageService.removeBox(boxId.toString()).value.toInt()
    }

    /**
     * idType names the form field that carries id: "article_id", "comment_id" or "box_id".
     */
    suspend fun sendMessage(idType: String, id: Long, content: String, isAnonym: Boolean) = setResult {
        messageService.sendMessage(
            articleId = id.toString().takeIf { idType == "article_id" },
            commentId = id.toString().takeIf { idType == "comment_id" },
            boxId = id.toString().takeIf { idType == "box_id" },
            text = content,
            isAnonym = if (isAnonym) "1" else "0"
        ).value.toInt()
    }
}
