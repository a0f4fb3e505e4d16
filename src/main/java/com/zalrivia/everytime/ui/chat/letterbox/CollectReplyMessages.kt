/*
 * Never returns normally; feeds reactionFlow values to ReplyMessageCollector here.
 */
package com.zalrivia.everytime.ui.chat.letterbox

internal suspend fun LetterBoxActivity.collectReplyMessages(): Nothing = viewModel.reactionFlow.collect(ReplyMessageCollector(this))
