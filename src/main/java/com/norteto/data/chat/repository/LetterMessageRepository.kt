package com.norteto.data.chat.repository

import com.norteto.data.chat.service.MessageService
import com.norteto.data.core.service.AttachService

/**
 * Messages of a letter box: its MessageService client writes the id of each request as "boxId".
 */
class LetterMessageRepository(
    attachService: AttachService,
    messageService: MessageService
) : MessageRepository(attachService, messageService)
