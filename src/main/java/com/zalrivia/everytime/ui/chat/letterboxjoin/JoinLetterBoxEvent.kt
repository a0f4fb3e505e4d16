package com.zalrivia.everytime.ui.chat.letterboxjoin

/**
 * Join result: the joined box id, or an error string resource.
 */
sealed class JoinLetterBoxEvent {
    class Joined(val letterBoxId: Long) : JoinLetterBoxEvent()
    class ShowError(val messageRes: Int) : JoinLetterBoxEvent()
}
