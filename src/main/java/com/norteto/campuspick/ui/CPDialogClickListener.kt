package com.norteto.campuspick.ui

import android.content.DialogInterface

/** A campus pick dialog's dismissing button. [kind] tells the callers' dialogs apart. */
class CPDialogClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
