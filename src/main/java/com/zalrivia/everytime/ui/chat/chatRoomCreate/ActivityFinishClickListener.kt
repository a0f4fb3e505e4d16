/*
 * Finishes the given activity on any dialog button click, whichever button it is.
 */
package com.zalrivia.everytime.ui.chat.chatRoomCreate

import android.content.DialogInterface

class ActivityFinishClickListener(
    private val activity: ChatRoomCreateActivity,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
