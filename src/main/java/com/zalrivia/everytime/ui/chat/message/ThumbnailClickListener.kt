/*
 * Opens the media viewer when a thumbnail in the user's own image message is tapped. This happens
 * only once the message has sent successfully.
 */
package com.zalrivia.everytime.ui.chat.message

import android.view.View
import android.widget.ImageView
import com.zalrivia.everytime.ui.media.MediaViewActivity
import com.zalrivia.shared.ui.util.KeyboardUtils

/**
 * The constructor's position is the thumbnail's index within the attachment, which becomes the
 * viewer's starting image.
 */
class ThumbnailClickListener(
    private val owner: MessageListAdapter.MyImageMessageViewHolder,
    private val thumbnailView: ImageView,
    private val position: Int,
    private val adapter: MessageListAdapter
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The adapter position is read at tap time and shadows the field, hence this.position
        // below; an unbound holder or missing item ignores the tap.
        owner.bindingPositionOrNull?.let { position ->
            owner.getItem(position)?.let { data ->
                if (data.state == MessageListItem.Message.UserMessage.MyMessage.State.SUCCESS) {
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
}
