/*
 * Keeps the chat list anchored when its layout changes, and shows or hides the go-to-bottom button
 * depending on the scroll position.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ChatRoomLayoutChangeListener(
    private val data: RecyclerView,
    private val activity: ChatRoomActivity
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (activity.isAtBottom) {
            activity.binding.cvGoToBottom.visibility = View.GONE
        } else {
            // Scrolls by the height change. If the bottom moves from 2000 to 1200, the list
            // scrolls 800 down so the same messages stay visible.
            data.scrollBy(0, oldBottom - bottom)
            // Checked again after the scroll is applied, because the scroll may have reached the
            // bottom.
            activity.binding.cvGoToBottom.post {
                if (activity.isAtBottom) {
                    activity.binding.cvGoToBottom.visibility = View.GONE
                } else {
                    activity.binding.cvGoToBottom.visibility = View.VISIBLE
                }
            }
        }
    }
}
