/*
 * Collects letter box details from the view model, skipping non-success results, and applies each
 * one through a new LetterBoxInfoUpdater.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.zalrivia.shared.ui.util.collectOnlySuccess

class LetterBoxInfoObserver(
    private val activity: LetterBoxActivity
) {

    suspend fun observe() {
        activity.viewModel.letterBoxFlow.collectOnlySuccess { letterBox ->
            LetterBoxInfoUpdater(activity).update(letterBox)
        }
    }
}
