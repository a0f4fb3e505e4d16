/*
 * Collects the view model's letter box events into a LetterBoxStateCollector.
 */
package com.zalrivia.everytime.ui.chat.letterbox

class LetterBoxStateObserver(
    private val activity: LetterBoxActivity
) {

    suspend fun observe() {
        activity.viewModel.letterBoxEventFlow.collect(LetterBoxStateCollector(activity))
    }
}
