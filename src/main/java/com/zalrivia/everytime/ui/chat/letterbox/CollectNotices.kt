/*
 * Never returns normally; feeds every notice value to NoticeCollector here.
 */
package com.zalrivia.everytime.ui.chat.letterbox

internal suspend fun LetterBoxActivity.collectNotices(): Nothing = viewModel.noticeFlow.collect(NoticeCollector(this))
