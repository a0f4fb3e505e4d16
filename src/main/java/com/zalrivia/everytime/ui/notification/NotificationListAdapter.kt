/*
 * Binds the notification list's three row kinds (regular notifications, ads and a loading row)
 * onto view holders chosen by ViewType. Regular rows and ad rows inflate the same
 * NotificationItemBinding layout, so each bind sets the visibility of every optional view it uses
 * and hides the ones it doesn't, which keeps recycled rows from showing stale content. Clicks and
 * long presses are wired once per holder in init and forwarded, with the current binding position,
 * to the NotificationItemEventListener passed in. Ad icons load through Glide and report back
 * through ImageLoadListener.
 */
package com.zalrivia.everytime.ui.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.click.ActionClickListener
import app.ui.click.ClickRouter2
import app.ui.click.DispatchClickListener
import com.bumptech.glide.Glide
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.article.articlelist.ItemLongClickListener
import com.zalrivia.everytime.ui.notification.NotificationListItem.AdNotificationItem
import com.zalrivia.everytime.ui.notification.NotificationListItem.NotificationItem
import com.zalrivia.everytime.ui.notification.NotificationListItem.ViewType
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.VoidViewHolder
import app.databinding.NotificationItemBinding
import app.ui.binding.BoardItemBinding
import app.text.TimeFormatter.formatRelativeTime
import text.stripHtmlBreaks

class NotificationListAdapter(
    val onItemEventListener: NotificationItemEventListener
) : MultiTypeListAdapter<NotificationListItem, ViewType>(NotificationListKeySelector, null) {
    /**
     * Receives every row interaction; onLinkClick takes the item before the position, unlike the
     * three click callbacks.
     */
    interface NotificationItemEventListener {
        fun onItemPrimaryClick(position: Int, item: NotificationItem)
        fun onItemSecondaryClick(position: Int, item: NotificationItem)
        fun onItemTertiaryClick(position: Int, item: NotificationItem)
        fun onLinkClick(item: AdNotificationItem, position: Int)
        fun showAdMenu(item: AdNotificationItem)
        fun onAdLoaded(item: AdNotificationItem)
        fun showNotificationMenu(item: NotificationItem)
    }

    /**
     * The when is an expression and must cover every ViewType, so a new type won't compile until
     * it gets a holder here.
     */
    override fun createViewHolder(type: ViewType, parent: ViewGroup): BindingViewHolder<*> {
        return when (type) {
            ViewType.NOTIFICATION -> {
                val binding = NotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                NotificationViewHolder(binding)
            }
            ViewType.AD_NOTIFICATION -> {
                val binding = NotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                AdViewHolder(binding)
            }
            ViewType.LOADING -> {
                val binding = BoardItemBinding.inflateLoadMore(LayoutInflater.from(parent.context), parent)

                LoadingViewHolder(binding)
            }
        }
    }

    inner class LoadingViewHolder(binding: BoardItemBinding): VoidViewHolder(binding)

    inner class NotificationViewHolder(private val binding: NotificationItemBinding): BindingViewHolder<NotificationItem>(binding) {
        init {
            // Resolves the row at tap time, and a missing bound position or a row that isn't a
            // NotificationItem means the tap is ignored.
            val clickListener = View.OnClickListener { getBindingPositionOrNull()?.let { position -> (getItem(position) as? NotificationItem)?.let { onItemEventListener.onItemTertiaryClick(position, it) } } }

            // createdAtText shows the active button's label, so tapping it runs
            // onItemTertiaryClick, which acts on activeButton.
            binding.createdAtText.setOnClickListener(clickListener)
            binding.normalText.setOnClickListener(DispatchClickListener(13, this, this@NotificationListAdapter))
            binding.container.apply {
                setOnClickListener(ActionClickListener(19, this@NotificationViewHolder, this@NotificationListAdapter))
                setOnLongClickListener(ItemLongClickListener(this@NotificationViewHolder, this@NotificationListAdapter, 2))
            }
        }

        override fun bind(item: NotificationItem) {
            binding.apply {
                titleText.text = item.title.stripHtmlBreaks()
                activeText.text = item.body.stripHtmlBreaks()

                captionText.apply {
                    visibility = View.VISIBLE
                    // The relative time is computed at bind time, so the shown text changes only
                    // when the row is rebound.
                    text = formatRelativeTime(context, item.createdAt).toString()
                }
                // Regular notifications have no subtitle, so the extra line is hidden explicitly
                // for recycled rows.
                extra.visibility = View.GONE

                avatar.setImageResource(item.icon)

                createdAtText.apply {
                    // Button labels reuse createdAtText for the active button and normalText for
                    // the normal button, and a missing button hides its view.
                    item.activeButton?.also { visibility = View.VISIBLE; text = it.label.stripHtmlBreaks() } ?: run { visibility = View.GONE }
                }
                normalText.apply {
                    item.normalButton?.also { visibility = View.VISIBLE; text = it.label.stripHtmlBreaks() } ?: run { visibility = View.GONE }
                }

                // Unread rows get the list_red100 background and read rows get list_gray0, and the
                // ad holder uses the same rule.
                container.setBackgroundResource(if (item.isRead) R.drawable.list_gray0 else R.drawable.list_red100)
            }
        }
    }

    inner class AdViewHolder(private val binding: NotificationItemBinding): BindingViewHolder<AdNotificationItem>(binding) {
        init {
            binding.container.apply {
                setOnClickListener(ClickRouter2(18, this@AdViewHolder, this@NotificationListAdapter))
                setOnLongClickListener(NotificationItemLongClickListener(this@AdViewHolder, this@NotificationListAdapter))
            }
        }

        override fun bind(item: AdNotificationItem) {
            binding.apply {
                titleText.text = item.title.stripHtmlBreaks()
                activeText.text = item.body.stripHtmlBreaks()
                adLabel.apply {
                    // A null or empty caption hides the label. Text is assigned only when the
                    // label is visible, so a hidden label keeps whatever text it had.
                    item.caption.let { visibility = if (it == null || it.isEmpty()) View.GONE else View.VISIBLE }
                    if (visibility == View.VISIBLE) text = item.caption
                }

                // The subtitle goes into the extra line, and a null or empty subtitle hides it.
                item.subtitle?.let { subtitle ->
                    extra.apply {
                        if (subtitle.isNotEmpty()) {
                            visibility = View.VISIBLE
                            text = subtitle
                        } else {
                            visibility = View.GONE
                        }
                    }
                } ?: run { extra.visibility = View.GONE }

                // Ads show no relative time or normal button, so both views are hidden on every
                // bind.
                captionText.visibility = View.GONE
                normalText.visibility = View.GONE

                // An ad's description reuses the createdAtText slot that regular rows use for the
                // active button label.
                item.description.let { description ->
                    createdAtText.apply {
                        if (description == null || description.isEmpty()) {
                            visibility = View.GONE
                        } else {
                            visibility = View.VISIBLE
                            text = description.stripHtmlBreaks()
                        }
                    }
                }

                // Each bind starts a fresh Glide load into avatar, and its listener forwards a
                // successful load to onAdLoaded.
                Glide.with(root.context)
                    .load(item.iconUrl)
                    .listener(ImageLoadListener(this@NotificationListAdapter, item))
                    .into(avatar)

                container.setBackgroundResource(if (item.isRead) R.drawable.list_gray0 else R.drawable.list_red100)
            }
        }
    }
}
