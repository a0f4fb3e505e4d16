/*
 * Feeds each scroll request from the view model to LetterBoxListCollector.
 */
package com.zalrivia.everytime.ui.chat.letterbox

internal suspend fun LetterBoxActivity.collectScrollRequests() = viewModel.scrollRequestFlow.collect(LetterBoxListCollector(this))
