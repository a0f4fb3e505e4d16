package com.zalrivia.everytime.ui.chat.letterbox

import com.zalrivia.everytime.ui.chat.message.MessageListItem

/**
 * Same id-only match as sendFailedImagePredicate; other message fields are ignored.
 */
internal fun uploadFailedImagePredicate(message: MessageListItem.Message.UserMessage.MyMessage.Image) =
    { _message: MessageListItem.Message.UserMessage.MyMessage ->
        _message.id == message.id
    }
