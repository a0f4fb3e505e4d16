/*
 * Shows an alert only when the error text is exactly "restricted", then marks the shared upload
 * flag as failed for any error.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import app.res2.StringResources
import kotlin.jvm.internal.Ref

internal suspend fun uploadImagesRestrictedError(
    model: LetterBoxViewModel,
    isUploadSuccess: Ref.BooleanRef,
    e: Throwable,
) {
    if (e.message == "restricted") {
        model.letterBoxEvents.emit(LetterBoxEvent.ShowAlertDialogEvent(StringResources.err_restricted_send_message, false))
    }
    isUploadSuccess.element = false
}
