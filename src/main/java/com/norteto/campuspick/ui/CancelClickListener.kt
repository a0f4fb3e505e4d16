package com.norteto.campuspick.ui

import android.content.DialogInterface

/** A dialog's cancel button: closes the dialog. [kind] tells the callers' dialogs apart. */
class CancelClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
