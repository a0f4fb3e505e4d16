/*
 * Forwards a long press on another user's image message to the adapter's action listener, along
 * with the thumbnail container.
 */
package com.zalrivia.everytime.ui.chat.message

import android.view.View

class ImageLongClickListener(
    private val owner: MessageListAdapter.OtherImageMessageViewHolder,
    private val adapter: MessageListAdapter
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        owner.bindingPositionOrNull?.let { position ->
            owner.getItem(position)?.let { data ->
                adapter.actionListener.onImageLongClick(owner.binding.cvThumbnailContainer, data)
            }
        }
        // The press is consumed even when no item is found, so no click follows it.
        return true
    }
}
