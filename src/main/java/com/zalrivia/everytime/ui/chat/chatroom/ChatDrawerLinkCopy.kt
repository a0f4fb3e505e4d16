/*
 * Copies a room link to the clipboard as plain text labelled with the app name. A snackbar then
 * confirms the copy.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import app.res2.R
import com.zalrivia.everytime.util.showSnackbarWithOptions

class ChatDrawerLinkCopy(private val activity: ChatRoomActivity) : (String) -> Unit {
    override fun invoke(link: String) {
        val manager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val data = ClipData.newPlainText(activity.getString(R.string.app_name), link)
        manager.setPrimaryClip(data)

        // The snackbar is shown only on API level 32 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            with(activity.binding.layoutTextField) {
                showSnackbarWithOptions(root, R.string.msg_url_copied, false)
            }
        }
    }
}
