/*
 * Shows the loading progress bar when the value is true, and sets it to GONE when false so it
 * takes no layout space.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class LoadingStateCollector(
    private val activity: LetterBoxActivity
): FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        activity.binding.pbLoading.visibility = if (value) View.VISIBLE else View.GONE
    }
}
