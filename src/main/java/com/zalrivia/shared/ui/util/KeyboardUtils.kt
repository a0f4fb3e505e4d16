/*
 * Shows or hides the soft keyboard for a view through InputMethodManager. A null view, or a
 * context with no such service, does nothing.
 */
package com.zalrivia.shared.ui.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    fun showKeyboard(view: View?) {
        view ?: return
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Hiding uses the view's window token, so the view needn't have focus.
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun hide(view: View?) = hideKeyboard(view)

    fun requestKeyboard(view: View?) {
        view ?: return
        // The show is deferred through the view's message queue, so it runs after work already
        // queued there, such as layout.
        view.post { showKeyboard(view) }
    }
}
