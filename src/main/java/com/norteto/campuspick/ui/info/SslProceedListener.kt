/*
 * Dialog button listener that tells the SSL error handler to proceed with the load; every mode
 * value does this.
 */
package com.norteto.campuspick.ui.info

import android.content.DialogInterface
import android.webkit.SslErrorHandler

class SslProceedListener(private val handler: SslErrorHandler, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> handler.proceed()
            else -> handler.proceed()
        }
    }
}
