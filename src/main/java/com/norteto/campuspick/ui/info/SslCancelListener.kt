/*
 * Dialog button listener that cancels the SSL error handler and stops the failing load; every mode
 * value does this.
 */
package com.norteto.campuspick.ui.info

import android.content.DialogInterface
import android.webkit.SslErrorHandler

class SslCancelListener (private val handler: SslErrorHandler, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> handler.cancel()
            else -> handler.cancel()
        }
    }
}
