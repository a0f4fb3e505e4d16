/*
 * Builds a fresh gesture detector for the chat list on each call, wired to a listener that can
 * hide the keyboard on a single tap.
 */
package com.zalrivia.everytime.ui.chat.chatroom

import androidx.core.view.GestureDetectorCompat

internal class RecyclerViewGestureDetectorProvider(
    private val activity: ChatRoomActivity,
) : Function0<GestureDetectorCompat> {

    override fun invoke(): GestureDetectorCompat {
        return GestureDetectorCompat(activity, TapKeyboardListener(activity))
    }
}
