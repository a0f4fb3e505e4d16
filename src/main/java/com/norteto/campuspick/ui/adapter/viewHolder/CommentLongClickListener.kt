package com.norteto.campuspick.ui.adapter.viewHolder

import android.view.View
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem
import com.zalrivia.everytime.ui.chat.message.MessageListAdapter
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder

class CommentLongClickListener(
    private val adapter: BindingViewHolder<*>,
    private val type: Int
) : View.OnLongClickListener {

    /**
     * Type 0 expects a CommentViewHolder bound to a CommentItem. Any other type expects a
     * MyMessageViewHolder. A mismatch throws ClassCastException.
     */
    override fun onLongClick(v: View): Boolean = when (type) {
        0 -> {
            adapter as CommentViewHolder

            val adapterPos = adapter.bindingPositionOrNull
            if (adapterPos != null) {
                adapter.getItem(adapterPos)?.let { item ->
                    val item = item as ArticleDetailListItem.CommentItem
                    adapter.clickListener.onCommentClick(item.comment)
                }
            }
            // Consumed even when the holder has no position, so no click follows the long press.
            true
        }

        else -> {
            adapter as MessageListAdapter.MyMessageViewHolder

            adapter.onTextBackgroundClick()
            true
        }
    }
}
