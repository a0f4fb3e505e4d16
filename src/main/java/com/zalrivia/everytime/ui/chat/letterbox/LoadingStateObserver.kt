/*
 * Collects the view model's loading flag into a LoadingStateCollector.
 */
package com.zalrivia.everytime.ui.chat.letterbox

class LoadingStateObserver(
    private val activity: LetterBoxActivity
) {

    suspend fun observe() {
        activity.viewModel.loading.collect(LoadingStateCollector(activity))
    }
}
