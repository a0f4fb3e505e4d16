/*
 * Turns a list of EtcListItem rows into views for a RecyclerView, with one holder class for each
 * EtcListItem.ViewType. MultiTypeListAdapter, keyed by EtcListItemKey, asks createViewHolder for a
 * holder of a row's view type and then calls that holder's bind with the row. Each bind casts the
 * row to the subtype its view type stands for. MenuViewHolder attaches its click handler once,
 * when it is created, and looks up the row only when it is tapped.
 */
package com.norteto.v2.ui.etc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.MenuItemBinding
import app.databinding.RootOnlyBinding
import app.databinding.ListItemMyinfoSectionBinding
import com.bumptech.glide.Glide
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import com.zalrivia.shared.ui.recyclerview.MultiTypeListAdapter
import com.zalrivia.shared.ui.recyclerview.VoidViewHolder
import databinding.ListItemEtcProfileBinding
import res.R

/**
 * The etc list: the profile row, section titles, menu rows (a tap goes to [listener]) and the
 * footer that closes each section. Rows are told apart by [EtcListItemKey].
 */
class EtcListAdapter(
    private val listener: OnMenuClickListener
) : MultiTypeListAdapter<EtcListItem, EtcListItem.ViewType>(EtcListItemKey, null) {

    /**
     * MenuViewHolder picks one of these two callbacks by the tapped row's Menu subtype, so a new
     * Menu subtype needs a branch there as well as a method here.
     */
    interface OnMenuClickListener {
        fun onActionMenuClick(menu: EtcListItem.Menu.ActionMenu)
        fun onLinkMenuClick(link: EtcListItem.Menu.WebLinkMenu)
    }

    /**
     * The when gives the return value and has no else branch, so each ViewType value must map to a
     * holder here for this to compile.
     */
    override fun createViewHolder(viewType: EtcListItem.ViewType, parent: ViewGroup): BindingViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            EtcListItem.ViewType.PROFILE -> ProfileViewHolder(ListItemEtcProfileBinding.inflate(inflater, parent, false))
            EtcListItem.ViewType.SECTION -> {
                // The section layout's root is cast to TextView and passed as both the binding's
                // root and its text view, so the layout must be a lone TextView or this throws
                // ClassCastException.
                val textView = inflater.inflate(R.layout.list_item_myinfo_section, parent, false) as TextView
                SectionViewHolder(ListItemMyinfoSectionBinding(textView, textView))
            }
            EtcListItem.ViewType.MENU -> {
                val view = inflater.inflate(R.layout.list_item_myinfo_menu, parent, false)
                MenuViewHolder(MenuItemBinding(view as LinearLayout, view.findViewById(R.id.tvDescription), view.findViewById(R.id.tvTitle)))
            }
            EtcListItem.ViewType.FOOTER -> FooterViewHolder(RootOnlyBinding(inflater.inflate(R.layout.list_item_myinfo_divider, parent, false)))
        }
    }

    inner class ProfileViewHolder(private val binding: ListItemEtcProfileBinding) : BindingViewHolder<EtcListItem>(binding) {
        override fun bind(item: EtcListItem) {
            item as EtcListItem.Profile
            Glide.with(binding.root).load(item.legacyUser.picture).into(binding.ivPicture)
            binding.tvNickname.text = item.legacyUser.nickname
            // A null anywhere along user, realnameProfile, name or value falls back to the legacy
            // name; with user null, tvName shows legacyUser.name.
            binding.tvName.text = item.user?.realnameProfile?.name?.value ?: item.legacyUser.name
            binding.tvSchool.text = item.legacyUser.school
        }
    }

    inner class SectionViewHolder(private val binding: ListItemMyinfoSectionBinding) : BindingViewHolder<EtcListItem>(binding) {
        override fun bind(item: EtcListItem) {
            binding.secondaryText.text = (item as EtcListItem.Section).title
        }
    }

    inner class MenuViewHolder(private val binding: MenuItemBinding) : BindingViewHolder<EtcListItem>(binding) {
        init {
            binding.root.setOnClickListener {
                // The position is read when the row is tapped, not when it is bound, so the row
                // handed on is the one at that place at tap time.
                when (val menu = getItem(bindingAdapterPosition)) {
                    is EtcListItem.Menu.ActionMenu -> listener.onActionMenuClick(menu)
                    is EtcListItem.Menu.WebLinkMenu -> listener.onLinkMenuClick(menu)
                    else -> {}
                }
            }
        }

        override fun bind(item: EtcListItem) {
            item as EtcListItem.Menu
            binding.tvTitle.text = item.getTitle()
            binding.tvDescription.text = item.getDescription()
            // Only null hides the description; an empty string keeps the view visible.
            binding.tvDescription.visibility = if (item.getDescription() == null) View.GONE else View.VISIBLE
        }
    }

    inner class FooterViewHolder(binding: RootOnlyBinding) : VoidViewHolder(binding)
}
