package com.norteto.campuspick.utils

import android.webkit.WebView
import com.google.android.material.snackbar.Snackbar

object SnackbarHelper {
    fun showSnackbar(view: WebView?, message: Int) {
        // A null view shows nothing.
        if (view == null) return

        val context = view.context
        // Duration 0 is Snackbar.LENGTH_LONG.
        val snackbar = Snackbar.make(view, context.getString(message), 0)
        snackbar.setTextColor(-1)
        snackbar.show()
    }
}
