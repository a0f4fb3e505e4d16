/*
 * Click listener that opens the chat settings screen, starting it from the clicked view's context.
 */
package com.zalrivia.everytime.ui.chat

import android.content.Intent
import android.view.View
import com.zalrivia.everytime.ui.chat.setting.ChatSettingActivity

class OpenChatSettingClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.context.startActivity(Intent(v.context, ChatSettingActivity::class.java))
    }
}
