/*
 * Dialog button listener that reads the activity's view model at click time and unkicks one
 * profile, ignoring the dialog and button index.
 */
package com.zalrivia.everytime.ui.chat.chatroom.blockeduserlist

import android.content.DialogInterface

class UnkickClickListener(
    private val activity: BlockedUserListActivity,
    private val profileId: Long,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        val viewModel = activity.viewModel
        viewModel.unkickUser(profileId)
    }
}
