/*
 * One-shot layout listener that, on the first layout change it sees, swaps itself for the chat
 * list's lasting layout-change and scroll listeners.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ChatRoomLayoutListener(
    private val view: RecyclerView,
    private val activity: ChatRoomActivity
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first stops each later layout from adding another pair of listeners.
        v.removeOnLayoutChangeListener(this)

        view.addOnLayoutChangeListener(ChatRoomLayoutChangeListener(view, activity))
        view.addOnScrollListener(ChatRoomScrollListener(activity))
    }
}
