/*
 * Collects drawer item lists from the view model, skipping non-success results, and passes each
 * one to a new LetterBoxDrawerUpdater.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.zalrivia.shared.ui.util.collectOnlySuccess

class LetterBoxDrawerObserver(
    private val activity: LetterBoxActivity
) {

    suspend fun observe() {
        activity.viewModel.drawerItemsFlow.collectOnlySuccess { list ->
            LetterBoxDrawerUpdater(activity).update(list)
        }
    }
}
