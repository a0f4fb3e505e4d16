/*
 * Shows the page's alert() and confirm() calls as native dialogs and sends file-input clicks to a
 * picker launched through the owning activity. The activity holds the single pending file
 * callback, so each new chooser request first settles the previous one and then replaces it.
 * Neither script dialog can be cancelled, so the script stays blocked until a button settles its
 * JsResult.
 */
package com.norteto.campuspick.ui.info

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import app.res.StringRes
import com.norteto.campuspick.ui.DialogCallbackClickListener
import com.norteto.campuspick.ui.JsResultCancelConfirmListener
import com.zalrivia.shared.ui.util.MediaUtils

class InfoChromeClient(private val activity: CPBaseInfoActivity) : WebChromeClient() {
    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(
                android.R.string.ok,
                DialogCallbackClickListener(
                    result,
                    3
                )
            )
            .setCancelable(false)
            .create()
            .show()
        // Returning true tells the WebView that this client shows the dialog and will settle the
        // JsResult itself.
        return true
    }

    /**
     * Cancel uses DialogActionListener case 0, which cancels the result, so confirm() returns
     * false.
     */
    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(
                android.R.string.ok,
                JsResultCancelConfirmListener(
                    result,
                    1
                )
            )
            .setNegativeButton(
                android.R.string.cancel,
                DialogActionListener(
                    result,
                    0
                )
            )
            .setCancelable(false)
            .create()
            .show()
        return true
    }

    override fun onShowFileChooser(
        webView: WebView,
        callback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // Answering any still-pending callback with null ends that earlier request as cancelled
        // before the new one takes its place.
        activity.filePathCallback?.onReceiveValue(null)
        activity.filePathCallback = callback

        val intent = fileChooserParams.createIntent()

        try {
            intent.action = Intent.ACTION_GET_CONTENT
            intent.addCategory(Intent.CATEGORY_OPENABLE)

            val mime = MediaUtils.getMimeTypes(fileChooserParams.acceptTypes).filterIsInstance<String>()
            if (mime.isEmpty()) {
                intent.type = "*/*"
            } else {
                // The first type becomes the intent type and the whole list goes into
                // EXTRA_MIME_TYPES. For image/png and application/pdf, the type is image/png, but
                // the picker may still offer both.
                intent.type = mime.iterator().next()
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mime.toTypedArray())
            }

            activity.fileChooserLauncher.launch(intent)
        } catch (anfe: ActivityNotFoundException) {
            activity.filePathCallback = null
            Toast.makeText(activity, StringRes.err_unknown, Toast.LENGTH_SHORT).show()
            // Clearing the stored callback and returning false means no value will be delivered
            // for this request.
            return false
        }

        return true
    }
}
