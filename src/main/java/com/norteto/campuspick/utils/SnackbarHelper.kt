/*
 * Shows a long snackbar with white text on a WebView, resolving the message resource through the
 * view's context; a null view is ignored.
 */
package com.norteto.campuspick.utils

import android.graphics.Color
import android.webkit.WebView
import com.google.android.material.snackbar.Snackbar

object SnackbarHelper {
    fun showSnackbar(view: WebView?, message: Int) {
        if (view == null) return

        val context = view.context
        val snackbar = Snackbar.make(view, context.getString(message), Snackbar.LENGTH_LONG)
        snackbar.setTextColor(Color.WHITE)
        snackbar.show()
    }
}
