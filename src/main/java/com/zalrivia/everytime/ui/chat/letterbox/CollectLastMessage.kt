/*
 * Never returns normally; feeds each last-message state to LastMessageBubbleCollector.
 */
package com.zalrivia.everytime.ui.chat.letterbox

internal suspend fun LetterBoxActivity.collectLastMessage(): Nothing = viewModel.lastMessageFlow.collect(LastMessageBubbleCollector(this))
