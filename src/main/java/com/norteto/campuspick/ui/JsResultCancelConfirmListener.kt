/*
 * Resolves a pending WebView JavaScript dialog when a button is clicked: action 0 cancels the
 * JsResult and any other value confirms it.
 */
package com.norteto.campuspick.ui

import android.content.DialogInterface
import android.webkit.JsResult

class JsResultCancelConfirmListener(val result: JsResult, val action: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> result.cancel()
            else -> result.confirm()
        }
    }
}
