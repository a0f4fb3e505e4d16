/*
 * Handles long presses for two kinds of holder, chosen by type. With 0, the holder is cast to
 * CommentViewHolder and its bound CommentItem's comment is passed to the click listener. With any
 * other value, the holder is cast to MessageListAdapter.MyMessageViewHolder and
 * onTextBackgroundClick is called.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.view.View
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem
import com.zalrivia.everytime.ui.chat.message.MessageListAdapter
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder

class CommentLongClickListener(
    private val holder: BindingViewHolder<*>,
    private val type: Int
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean = when (type) {
        0 -> {
            holder as CommentViewHolder

            val adapterPos = holder.bindingPositionOrNull
            // If the holder has no bound position, the callback is skipped, but true is still
            // returned, so the press counts as handled.
            if (adapterPos != null) {
                holder.getItem(adapterPos)?.let { item ->
                    val item = item as ArticleDetailListItem.CommentItem
                    holder.clickListener.onCommentClick(item.comment)
                }
            }
            true
        }

        else -> {
            holder as MessageListAdapter.MyMessageViewHolder

            holder.onTextBackgroundClick()
            true
        }
    }
}
