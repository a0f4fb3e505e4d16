/*
 * Serves as one long-click handler shared by the article, letter box and notification lists, and
 * picks its branch from the type code. Each branch casts the holder and adapter to that list's
 * concrete classes, resolves the holder's bound position to its item, casts the item and forwards
 * it to that adapter's listener. A holder or adapter that does not match the type code throws a
 * ClassCastException. Every branch returns true, so the long press is consumed even when the
 * holder has no bound position and nothing is forwarded.
 */
package com.zalrivia.everytime.ui.article.articlelist

import android.view.View
import com.zalrivia.everytime.ui.chat.letterboxlist.LetterBoxListAdapter
import com.zalrivia.everytime.ui.chat.letterboxlist.LetterBoxListItem
import com.zalrivia.everytime.ui.notification.NotificationListAdapter
import com.zalrivia.everytime.ui.notification.NotificationListItem
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter

class ItemLongClickListener(
    private val holder: BindingViewHolder<*>,
    private val adapter: MultiTypeListAdapter<*, *>,
    private val type: Int,
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        // Type 0 is the article list, 1 is the letter box list and any other value is the
        // notification list.
        when (type) {
            0 -> { // article
                val holder = holder as ArticleListAdapter.ArticleViewHolder
                val adapter = adapter as ArticleListAdapter
                holder.run {
                    with(holder) { bindingPositionOrNull }
                        ?.let { getItem(it) }
                        ?.let {
                            val article = it as ArticleListItem.ArticleItem
                            // The article and the holder's adapter position go to the article
                            // listener.
                            adapter.articleListener.onArticleLongClick(article.article, bindingAdapterPosition)
                        }
                }

                return true
            }
            1 -> { // letter box
                val holder = (holder as LetterBoxListAdapter.LetterBoxViewHolder)
                val adapter = adapter as LetterBoxListAdapter

                holder.run {
                    with(holder) { bindingPositionOrNull }
                        ?.let { getItem(it) }
                        ?.let {
                            val item = (it as LetterBoxListItem.LetterBoxItem)
                            // The title view is passed along with the letter box item.
                            adapter.clickListener.onLetterBoxLongClicked(binding.tvTitle, item)
                        }
                }

                return true
            }
            else -> { // notification
                val holder = (holder as NotificationListAdapter.NotificationViewHolder)
                val adapter = adapter as NotificationListAdapter
                holder.run {
                    with(holder) { bindingPositionOrNull }
                        ?.let { getItem(it) }
                        ?.let {
                            val item = (it as NotificationListItem.NotificationItem)
                            // The notification item goes to the listener's menu call.
                            adapter.onItemEventListener.showNotificationMenu(item)
                        }
                }

                return true
            }
        }
        return false
    }

}
