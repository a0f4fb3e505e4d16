/*
 * Routes a long press to the text-background handler of either the own-message or other-message
 * holder, chosen by a type code.
 */
package com.zalrivia.everytime.ui.chat.message

import android.view.View

class ItemLongClickListener(
    private val holder: MessageListAdapter.BaseMessageViewHolder,
    private val type: Int,
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // 0 is the own message holder, anything else another user's message holder
        when (type) {
            0 -> (holder as MessageListAdapter.MyMessageViewHolder).onTextBackgroundClick()
            else -> (holder as MessageListAdapter.OtherMessageViewHolder).onTextBackgroundClick()
        }
        // Returns true whichever branch ran, so the long press is always consumed and no click
        // fires afterwards.
        return true
    }

}
