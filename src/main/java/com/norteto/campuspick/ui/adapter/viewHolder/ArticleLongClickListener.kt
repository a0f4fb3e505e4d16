/*
 * Consumes every long press, always returning true; when the holder has a bound position and an
 * item there, that item's comment goes to the holder's click listener.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.view.View
import com.norteto.campuspick.ui.adapter.listItem.ArticleDetailListItem

class ArticleLongClickListener(val holder: ArticleCommentViewHolder) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        holder.bindingPositionOrNull?.let { pos ->
            holder.getItem(pos)?.let { item ->
                item as ArticleDetailListItem.VoteItem
                holder.clickListener.onCommentClick(item.comment)
            }
        }
        return true
    }
}
