package com.norteto.campuspick.ui.article

import android.app.AlertDialog
import android.content.Context
import android.widget.Toast

/**
 * A confirmation dialog of the write screen: [title], [message], a positive button [positiveTextId]
 * that runs [onPositiveClick] and a cancel button that runs [onNegativeClick].
 */
internal fun Context.buildDialog(
    title: Int,
    message: Int,
    positiveTextId: Int,
    onNegativeClick: (() -> Unit)? = null,
    onPositiveClick: () -> Unit,
): AlertDialog = AlertDialog.Builder(this)
    .setTitle(title)
    .setMessage(message)
    .setCancelable(false)
    .setPositiveButton(positiveTextId) { _, _ -> onPositiveClick() }
    .setNegativeButton(android.R.string.cancel) { _, _ -> onNegativeClick?.invoke() }
    .create()

/** A short toast with the string [messageResId]. */
internal fun Context.makeToast(messageResId: Int) {
    Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
}

/** A short toast with [message]; nothing when it is null. */
internal fun Context.makeToast(message: String?) {
    if (message != null) Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
