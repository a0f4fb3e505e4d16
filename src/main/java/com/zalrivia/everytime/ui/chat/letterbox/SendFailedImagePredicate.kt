/*
 * Builds a matcher that selects any of my messages sharing the given image message's id.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.zalrivia.everytime.ui.chat.message.MessageListItem

internal fun sendFailedImagePredicate(message: MessageListItem.Message.UserMessage.MyMessage.Image) =
    { _message: MessageListItem.Message.UserMessage.MyMessage ->
        _message.id == message.id
    }
