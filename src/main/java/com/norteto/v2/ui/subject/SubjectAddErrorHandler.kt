/*
 * Shows the server-error message on the given view, whatever error is passed in.
 */
package com.norteto.v2.ui.subject

import android.view.View
import com.norteto.v2.util.MessageUtils

class SubjectAddErrorHandler(
    private val view: View
) {
    suspend operator fun invoke(error: Throwable) {
        MessageUtils.showMessage(view, R.string.server_error, false)
    }
}
