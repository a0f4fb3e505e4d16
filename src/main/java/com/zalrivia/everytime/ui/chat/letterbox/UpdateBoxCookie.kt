/*
 * Asks the message repository to update the message cookie for this box's id.
 */
package com.zalrivia.everytime.ui.chat.letterbox

suspend fun LetterBoxViewModel.updateBoxCookie() {
    messageRepository.updateMessageCookie(letterBoxId)
}
