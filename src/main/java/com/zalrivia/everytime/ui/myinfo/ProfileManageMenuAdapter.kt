/*
 * Binds the profile management sheet's rows: each MenuItem supplies a string resource shown as the
 * row text. On click, the item forwards either a web query or a profile type to the listener given
 * at construction.
 */
package com.zalrivia.everytime.ui.myinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.everytime.data.model.ProfileType
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.ItemTypeListAdapter
import databinding.ListItemMyinfoBottomsheetMenuBinding

class ProfileManageMenuAdapter(private val profileManageMenuClickListener: ProfileManageMenuAdapter.ProfileManageMenuClickListener) :
    ItemTypeListAdapter<ProfileManageMenuAdapter.MenuItem>({ it.title })
{

    // ProfileManageClickListener implements this; it acts on the choice and then closes the sheet.
    interface ProfileManageMenuClickListener {
        fun onWebLinkClick(query: String)
        fun onImageSettingsClick(type: ProfileType)
    }

    // Every item has a string resource title, and its subclass decides which listener method a
    // click calls.
    sealed class MenuItem {
        abstract val title: Int

        data class WebLink(@StringRes override val title: Int, val query: String) :
            MenuItem()

        data class ImageSettings(@StringRes override val title: Int, val type: ProfileType) :
            MenuItem()
    }

    override fun createViewHolder(parent: ViewGroup): BindingViewHolder<MenuItem> =
        MenuViewHolder(ListItemMyinfoBottomsheetMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class MenuViewHolder(private val binding: ListItemMyinfoBottomsheetMenuBinding) :
        BindingViewHolder<MenuItem>(binding) {

        init {
            // The click listener is set once per holder and looks up the item when clicked,
            // because the holder is rebound to other rows. Clicks while the row has no position,
            // NO_POSITION, are ignored.
            binding.tvMenu.setOnClickListener {
                val position = bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                when (val data = currentList[position]) {
                    is MenuItem.WebLink -> profileManageMenuClickListener.onWebLinkClick(data.query)
                    is MenuItem.ImageSettings -> profileManageMenuClickListener.onImageSettingsClick(data.type)
                }
            }
        }

        override fun bind(data: MenuItem) {
            binding.tvMenu.setText(data.title)
        }

    }

}
