/*
 * For any dialog button, opens BoardTransferActivity from the setting screen, passing the
 * activity's moimId under the "board_id" extra.
 */
package com.zalrivia.everytime.ui.board

import android.content.DialogInterface
import android.content.Intent

class BoardTransferConfirmListener(private val activity: BoardSettingActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.apply {
            startActivity(Intent(activity, BoardTransferActivity::class.java).putExtra("board_id", moimId))
        }
    }
}
