/*
 * Opens the full-screen media viewer when an image in another user's message is tapped. The
 * message is looked up at click time, and the viewer gets every original image of its attachment.
 */
package com.zalrivia.everytime.ui.chat.message

import android.view.View
import android.widget.ImageView
import com.zalrivia.everytime.ui.media.MediaViewActivity
import com.zalrivia.shared.ui.util.KeyboardUtils

/**
 * The constructor's position is the tapped image's index within the attachment, not the adapter
 * position.
 */
class ImageClickListener(
    private val owner: MessageListAdapter.OtherImageMessageViewHolder,
    private val thumbnailView: ImageView,
    private val position: Int,
    private val adapter: MessageListAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The lambda's position (the holder's adapter position) shadows the field, so the image
        // index is passed below as this.position; if the holder is unbound or has no item, the tap
        // does nothing.
        owner.bindingPositionOrNull?.let { position ->
            owner.getItem(position)?.let { data ->
                KeyboardUtils.hideKeyboard(owner.binding.root)
                MediaViewActivity.Launcher.launch(
                    thumbnailView.context,
                    data.attachment.images.map { it.original }.let(::ArrayList),
                    this.position,
                    adapter.chatTab
                )
            }
        }
    }
}
