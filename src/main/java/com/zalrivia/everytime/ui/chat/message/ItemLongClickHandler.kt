/*
 * Routes a long press on another user's message to that holder's text-background handler.
 */
package com.zalrivia.everytime.ui.chat.message

import android.view.View

class ItemLongClickHandler(
    private val holder: MessageListAdapter.OtherMessageViewHolder
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        holder.onTextBackgroundClick()
        // Consumes the press so no click follows.
        return true
    }

}
