/*
 * Drives a settings list built from TimetableThemeSettingListItem entries, where each entry's
 * viewType picks the row layout. The rows are a top background, option rows, a margin spacer, and
 * one row holding a nested list of themes. Any other view type gets the rounded-bottom background.
 * Option rows and theme cells report taps by adapter position through the two callbacks passed in.
 * Holders are built by hand: child views are looked up by id, and a missing one throws. The nested
 * theme list takes its themes from the first ThemeSection in items when its holder is created.
 */
package com.zalrivia.everytime.ui.timetable

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.ToolbarBinding
import com.zalrivia.everytime.ui.timetable.TimetableThemeSettingListItem.Option
import com.zalrivia.everytime.ui.timetable.TimetableThemeSettingListItem.Theme
import com.zalrivia.everytime.ui.timetable.TimetableThemeSettingListItem.ThemeSection
import com.zalrivia.everytime.ui.timetable.TimetableThemeSettingListItem.ViewType
import app.databinding.ActivityUpdateBoxNameBinding
import app.databinding.ContentSwitchBinding
import res.Id
import res.Layout

/**
 * Positions given to onThemeClicked index the nested theme list; positions given to
 * onOptionClicked index items.
 */
class TimetableThemeSettingAdapter(
    private val items: ArrayList<TimetableThemeSettingListItem>,
    private val onThemeClicked: (Int) -> Unit,
    private val onOptionClicked: (Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class OptionViewHolder(val binding: ContentSwitchBinding) : RecyclerView.ViewHolder(binding.container) {
        init {
            binding.container.setOnClickListener {
                // bindingAdapterPosition is read at tap time, so it reflects later moves; it is
                // RecyclerView.NO_POSITION if the holder has just been removed.
                onOptionClicked.invoke(bindingAdapterPosition)
            }
        }
    }

    /**
     * Binds each theme cell from a Theme's image, title and selected flag, in the order the list
     * holds them.
     */
    inner class ThemeListAdapter(
        val themes: List<Theme>,
        val onThemeClicked: (Int) -> Unit,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Set on attach and cleared on detach, so the adapter keeps no reference to a list it no
         * longer serves.
         */
        var recyclerView: RecyclerView? = null

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            this.recyclerView = recyclerView
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            this.recyclerView = null
            super.onDetachedFromRecyclerView(recyclerView)
        }

        inner class ThemeViewHolder(val binding: ActivityUpdateBoxNameBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                binding.root.setOnClickListener {
                    onThemeClicked.invoke(bindingAdapterPosition)
                }
            }
        }

        override fun getItemCount(): Int {
            return themes.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(Layout.list_item_timetable_theme_setting_theme_item,
                parent, false)
            // the id of the child view looked up last is reported when one is missing
            var missingId = Id.ivCheckedEdge
            val ivCheckedEdge = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
            if (ivCheckedEdge != null) {
                missingId = Id.ivThemeImage
                val ivThemeImage = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
                if (ivThemeImage != null) {
                    missingId = Id.tvThemeTitle
                    val tvThemeTitle = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                    if (tvThemeTitle != null) {
                        return ThemeViewHolder(ActivityUpdateBoxNameBinding(
                            view as ConstraintLayout, ivCheckedEdge, ivThemeImage, tvThemeTitle, 2
                        ))
                    }
                }
            }
            // Reached only if one of the three lookups returned null; missingId then names the
            // first child that was missing.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as ThemeViewHolder
            themes[position].also { theme ->
                viewHolder.binding.apply {
                    ivThemeImage.setImageResource(theme.imageRes)
                    tvThemeTitle.setText(theme.titleRes)
                    // The edge and the title share one flag, so a selected theme shows both in
                    // their selected state.
                    ivCheckedEdge.isSelected = theme.selected
                    tvThemeTitle.isSelected = theme.selected
                }
            }
        }
    }

    /**
     * The theme row's root is cast to RecyclerView, so that layout's root must itself be a
     * RecyclerView.
     */
    inner class ThemesViewHolder(binding: ToolbarBinding) : RecyclerView.ViewHolder(binding.root as RecyclerView) {
        init {
            binding.recyclerView.run {
                adapter = ThemeListAdapter(
                    items.find { it is ThemeSection }?.let { section ->
                        (section as ThemeSection).themes
                    } ?: emptyList(),
                    onThemeClicked
                )
                (items.find { it is ThemeSection } as ThemeSection?)?.let { section ->
                    scrollToPosition(section.themes.find { theme -> theme.selected }?.position ?: 0)
                }
                // With no item animator, changes to theme cells redraw at once without animation.
                itemAnimator = null
            }
        }
    }

    inner class DecorViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder compares this with ViewType ordinals, so any value that matches none
        // of them becomes the bottom-background row.
        return items[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.HEADER.ordinal -> DecorViewHolder(
                LayoutInflater.from(parent.context).inflate(Layout.list_item_bg_round_top, parent, false)
                    ?: throw NullPointerException("rootView")
            )
            ViewType.OPTION.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(Layout.list_item_timetable_theme_setting_option, parent, false)
                // the id of the child view looked up last is reported when one is missing
                var missingId = Id.tvOptionTitle
                val tvOptionTitle = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                if (tvOptionTitle != null) {
                    missingId = Id.tvOptionValue
                    val tvOptionValue = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                    if (tvOptionValue != null) {
                        return OptionViewHolder(ContentSwitchBinding(view as ConstraintLayout, tvOptionTitle, tvOptionValue, 5))
                    }
                }
                // missingId names whichever of the two ids was looked up first and not found.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            ViewType.MARGIN_24DP.ordinal -> DecorViewHolder(
                LayoutInflater.from(parent.context).inflate(Layout.list_item_margin_24dp, parent, false)
                    ?: throw NullPointerException("rootView")
            )
            ViewType.THEMES.ordinal -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(Layout.list_item_timetable_theme_setting_theme_list, parent, false)
                    ?: throw NullPointerException("rootView")
                val recyclerView = view as RecyclerView
                // The same RecyclerView is passed as both the binding root and its recyclerView.
                ThemesViewHolder(ToolbarBinding(recyclerView, recyclerView, 3))
            }
            else -> DecorViewHolder(
                LayoutInflater.from(parent.context).inflate(Layout.list_item_bg_round_bottom, parent, false)
                    ?: throw NullPointerException("rootView")
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only option rows are bound per position: the item there must be an Option or the cast
        // throws, and its title goes to payload and its subtitle to extra. Rebinding a theme row
        // changes nothing, since its content is set when the holder is created.
        when (holder) {
            is OptionViewHolder -> {
                (items[position] as Option).also { option ->
                    holder.binding.apply {
                        (payload as TextView).text = option.title
                        (extra as TextView).text = option.subtitle
                    }
                }
            }
        }
    }
}
