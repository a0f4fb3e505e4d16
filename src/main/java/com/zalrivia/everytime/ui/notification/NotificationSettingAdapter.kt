/*
 * Shows notification settings as a list of header, body and footer rows, backed by a ListAdapter
 * diffed with NotificationSettingDiffCallback. getItemViewType returns each item's type, and
 * onCreateViewHolder uses that value as an index into ViewType.values(), so every item's type must
 * equal the ordinal of its ViewType. Taps on toggle body rows are passed to the clickListener
 * given to the constructor.
 */
package com.zalrivia.everytime.ui.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.everytime.R
import com.zalrivia.everytime.ui.notification.NotificationSettingItem.ViewType
import databinding.ListItemNotificationSettingBodyBinding
import views.ListItemNotificationSettingHeaderBinding

class NotificationSettingAdapter(
    val clickListener: (NotificationSettingItem.BodyItem) -> Unit
) : ListAdapter<NotificationSettingItem, RecyclerView.ViewHolder>(NotificationSettingDiffCallback()) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // values() is indexed directly, so a type of 1 picks the second declared entry and an
        // out-of-range type throws.
        return when (ViewType.values()[viewType]) {
            ViewType.HEADER -> {
                val binding = ListItemNotificationSettingHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                HeaderViewHolder(binding)
            }
            ViewType.BODY -> {
                val binding = ListItemNotificationSettingBodyBinding.inflate(LayoutInflater.from(parent.context), parent, false)

                BodyViewHolder(binding)
            }
            // The footer layout's root must be a RelativeLayout, or this cast throws.
            ViewType.FOOTER -> FooterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_notification_setting_footer, parent, false) as RelativeLayout)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as SettingViewHolder<NotificationSettingItem>).bind(currentList[position])
    }

    override fun getItemViewType(position: Int): Int {
        return currentList[position].type
    }

    inner class HeaderViewHolder(private val binding: ListItemNotificationSettingHeaderBinding): SettingViewHolder<NotificationSettingItem.HeaderItem>(binding.root) {
        override fun bind(item: NotificationSettingItem.HeaderItem) {
            binding.apply {
                title.text = item.title
                desc.text = item.subtitle

                item.example.let { example ->
                    binding.example.apply {
                        if (example == null || example.isEmpty()) {
                            visibility = View.GONE
                        } else {
                            visibility = View.VISIBLE
                        }
                        // Text is assigned even when the view is hidden, so a null example clears
                        // any text left over from a recycled row.
                        text = example
                    }
                }
            }
        }
    }

    inner class BodyViewHolder(private val binding: ListItemNotificationSettingBodyBinding): SettingViewHolder<NotificationSettingItem.BodyItem>(binding.root) {
        init {
            // The position is read at tap time. NO_POSITION (-1) makes getOrNull return null, and
            // body rows that aren't ToggleItem ignore taps.
            binding.container.setOnClickListener { (currentList.getOrNull(bindingAdapterPosition) as? NotificationSettingItem.ToggleItem)?.let { clickListener.invoke(it) } }
        }

        override fun bind(item: NotificationSettingItem.BodyItem) {
            binding.apply {
                key.text = item.label
                value.text = item.value
            }
        }
    }

    inner class FooterViewHolder(view: View): SettingViewHolder<NotificationSettingItem.DividerItem>(view) {
        /**
         * Footer rows carry no data, so binding does nothing.
         */
        override fun bind(item: NotificationSettingItem.DividerItem) {}
    }

    abstract class SettingViewHolder<E: NotificationSettingItem>(view: View): RecyclerView.ViewHolder(view) {
        abstract fun bind(item: E)
    }
}
