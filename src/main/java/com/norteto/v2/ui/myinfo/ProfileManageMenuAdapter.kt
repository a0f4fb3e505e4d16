/*
 * Shows profile-management menu entries as title rows and routes taps to a listener. Image-setting
 * entries carry a ProfileType and web-link entries a query string. Each view holder sets one click
 * handler when it is created. On a tap, the handler reads the item at the holder's current adapter
 * position and calls onTypeSelected or onQueryClicked according to the item's subtype, while
 * binding only sets the title text.
 */
package com.norteto.v2.ui.myinfo

import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.norteto.R
import com.norteto.v2.data.model.ProfileType
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BaseViewHolder
import databinding.ItemProfileManageMenuBinding

class ProfileManageMenuAdapter(val clickListener: ProfileManageMenuClickListener) :
    BaseListAdapter<ProfileManageMenuAdapter.ProfileManageMenuItem>({ it.titleRes }) {
    sealed class ProfileManageMenuItem {
        abstract val titleRes: Int

        data class ImageSettingsItem(
            val type: ProfileType
        ) : ProfileManageMenuItem() {
            override val titleRes: Int = R.string.character_image_setting_title

            /**
             * The generated equals compares only type, the sole constructor property; titleRes is
             * one constant for all instances, so adding it keeps equal items hashing alike.
             */
            override fun hashCode(): Int {
                return titleRes * 31 + type.hashCode()
            }

            override fun toString(): String {
                return "ImageSettings(title=$titleRes, type=$type)"
            }
        }

        data class WebLinkItem(
            @StringRes override val titleRes: Int,
            val query: String
        ) : ProfileManageMenuItem() {
            override fun toString(): String {
                return "WebLink(title=$titleRes, query=$query)"
            }
        }
    }

    interface ProfileManageMenuClickListener {
        fun onTypeSelected(type: ProfileType)
        fun onQueryClicked(query: String)
    }

    inner class MenuViewHolder(val binding: ItemProfileManageMenuBinding) :
        BaseViewHolder(binding) {
        init {
            binding.menuTitle.setOnClickListener {

                // The item is read at click time rather than captured at bind, so a row that moved
                // after binding still reports its current entry.
                when (val item = currentList[bindingAdapterPosition]) {
                    is ProfileManageMenuItem.ImageSettingsItem -> {
                        clickListener.onTypeSelected(item.type)
                    }
                    is ProfileManageMenuItem.WebLinkItem -> {
                        clickListener.onQueryClicked(item.query)
                    }
                }
            }
        }

        /**
         * Any item that is not a menu item fails this cast with a ClassCastException.
         */
        override fun bind(item: Any) {
            item as ProfileManageMenuItem
            binding.menuTitle.setText(item.titleRes)
        }
    }

    override fun createItemViewHolder(parent: RecyclerView): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(2131559013, parent, false)
            ?: throw NullPointerException("rootView")
        // The layout's root view is the menu's text view itself
        val textView = view as TextView
        return MenuViewHolder(ItemProfileManageMenuBinding(textView, textView))
    }
}
