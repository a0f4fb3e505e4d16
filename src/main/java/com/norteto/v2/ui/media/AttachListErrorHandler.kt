/*
 * Turns any failure into one Error event and ignores the throwable itself.
 */
package com.norteto.v2.ui.media

internal class AttachListErrorHandler(
    private val viewModel: MediaViewModel,
) {
    suspend operator fun invoke(throwable: Throwable) {
        viewModel.events.emit(MediaEvent.Error)
    }
}
