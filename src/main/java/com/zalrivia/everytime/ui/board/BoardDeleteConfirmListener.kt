/*
 * Confirm handler for a dialog: whichever button is reported, it launches performDeleteBoard in
 * the setting activity's lifecycleScope.
 */
package com.zalrivia.everytime.ui.board

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class BoardDeleteConfirmListener(private val activity: BoardSettingActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.run {
            lifecycleScope.launch {
                performDeleteBoard()
            }
        }
    }
}
