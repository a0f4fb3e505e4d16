/*
 * Shows the setting activity's board transfer dialog, reading boardTransferDialog.value on each
 * click.
 */
package com.zalrivia.everytime.ui.board

import android.view.View

class BoardSettingDialogClickListener(private val activity: BoardSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            boardTransferDialog.value.show()
        }
    }
}
