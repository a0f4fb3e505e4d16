/*
 * Dialog listener that ignores which button was clicked and calls the given function with the
 * buttonId fixed at construction.
 */
package com.norteto.campuspick.ui.article

import android.content.DialogInterface

class PositiveButtonListener(
    val buttonId: Int, val listener: (Int) -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        listener(buttonId)
    }
}
