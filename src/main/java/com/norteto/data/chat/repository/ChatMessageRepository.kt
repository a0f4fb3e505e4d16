package com.norteto.data.chat.repository

import com.norteto.data.chat.service.MessageService
import com.norteto.data.core.service.AttachService

/**
 * Messages of a chat room: its MessageService client writes the id of each request as "roomId".
 */
class ChatMessageRepository(
    attachService: AttachService,
    messageService: MessageService
) : MessageRepository(attachService, messageService)
