/*
 * Builds an alert that cannot be cancelled. When the host is a ModularActivity, its positive
 * button dismisses the NoticeDialog fragment registered under tag and then calls requestFinish
 * with code. For any other host the button does nothing beyond the dialog's own handling, and url
 * is only stored here for other code to read.
 */
package com.zalrivia.everytime.ui.widget

import android.app.Activity
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

class NoticeDialogBuilder(
    hostActivity: FragmentActivity,
    title: String?,
    message: String?,
    positiveText: String?,
    val code: Int?,
    val tag: String?,
) : AlertDialog.Builder(hostActivity) {

    val activity: Activity? = hostActivity

    // Read by ActionDispatchClickListener's notice branch: 0 dismiss, 1 finish, 2 browser, 3 web view.
    var type: Int = 0
    var url: String? = null

    init {
        setCancelable(false)
        setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                positiveText,
                DialogInterface.OnClickListener { _, _ ->
                    if (activity !is ModularActivity)
                        return@OnClickListener

                    // If no NoticeDialog is found under tag, the handler returns before
                    // requestFinish, so code is not applied; a null code also skips requestFinish.
                    with(activity) {
                        (supportFragmentManager
                            .findFragmentByTag(this@NoticeDialogBuilder.tag)
                                as? NoticeDialog)
                            .also { if (it == null) return@OnClickListener }?.dismiss()

                        this@NoticeDialogBuilder.code?.also(::requestFinish)
                    }
                })
    }
}
