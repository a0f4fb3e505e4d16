/*
 * Lists home sections as checkbox rows between a rounded top edge row and a rounded bottom edge
 * row, choosing each row's layout from the item's view type. Tapping either the checkbox or the
 * row hands the section to onSectionClick and then rebinds that row, so the checkbox shows
 * whatever state the callback left in the item.
 */
package com.zalrivia.everytime.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.everytime.R
import com.zalrivia.everytime.databinding.ListItemHomeEditSettingBinding

internal class HomeEditSettingAdapter(
    private val onSectionClick: (section: HomeEditSettingListItem.HomeSection) -> Unit,
    val items: List<HomeEditSettingListItem>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Plain holder for the rounded edge rows; it has nothing to bind.
     */
    inner class EdgeViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class SectionViewHolder(
        private val adapter: HomeEditSettingAdapter,
        val binding: ListItemHomeEditSettingBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.cbShowSection.setOnClickListener { toggle() }
            binding.root.setOnClickListener { toggle() }
        }

        companion object {
            const val viewType = 0
        }

        fun toggle() {
            // bindingAdapterPosition is NO_POSITION while the holder is not bound to a position,
            // so taps in that state are ignored.
            bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { safePosition ->
                adapter.onSectionClick(adapter.items[safePosition] as HomeEditSettingListItem.HomeSection)
                // Rebinds the row so the checkbox follows the item's isChecked after the callback,
                // not just the click's own toggle.
                adapter.notifyItemChanged(safePosition)
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only section rows carry data; edge holders stay as inflated.
        if (holder is SectionViewHolder) {
            with(items[position] as HomeEditSettingListItem.HomeSection) {
                holder.binding.apply {
                    cbShowSection.isChecked = isChecked
                    tvSectionTitle.text = title
                }
            }
        }
    }

    /**
     * Any view type other than the HEADER and SECTION ordinals gets the rounded bottom edge row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == HomeEditSettingListItem.ViewType.HEADER.ordinal) {
            EdgeViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_bg_round_top, parent, false)
            )
        } else if (viewType == HomeEditSettingListItem.ViewType.SECTION.ordinal) {
            SectionViewHolder(
                this,
                ListItemHomeEditSettingBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.list_item_home_edit_setting, parent, false)
                )
            )
        } else {
            EdgeViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_bg_round_bottom, parent, false)
            )
        }
}
