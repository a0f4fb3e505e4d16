/*
 * Coroutine block that saves the letter box's notification setting through the repository and
 * reports the outcome back to the view model.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import com.norteto.data.core.handle
import kotlinx.coroutines.CoroutineScope

internal class UpdateBoxNotificationBlock(
    private val viewModel: LetterBoxViewModel,
    private val isAllowed: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The same isAllowed value goes to both the request and the success handler.
        viewModel.letterBoxRepository.updateLetterBoxNotification(
            viewModel.letterBoxId,
            isAllowed,
        ).handle(
            onSuccess = { viewModel.updateBoxNotificationSuccess(isAllowed = isAllowed) },
            onError = { viewModel.updateBoxNotificationFailure(it) },
        )
    }
}
