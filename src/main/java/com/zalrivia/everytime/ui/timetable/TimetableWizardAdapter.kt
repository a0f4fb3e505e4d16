/*
 * Displays the timetable wizard list, mapping each row's viewType ordinal to one of six holders:
 * description, subject item, group header, footer, empty divider and add-group. Click listeners
 * are attached once per holder in init. At click time they look up the current item by
 * adapterPosition, so they follow recycling and list updates. Every row type except description
 * and add-group tints its background from the item's color string, and user actions are reported
 * through TimetableWizardListener.
 */
package com.zalrivia.everytime.ui.timetable

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zalrivia.everytime.R
import com.zalrivia.everytime.databinding.ListItemTimetableWizardGroupAddBinding
import com.zalrivia.everytime.databinding.ListItemTimetableWizardGroupBinding
import com.zalrivia.everytime.databinding.ListItemTimetableWizardGroupDescriptionBinding
import com.zalrivia.everytime.databinding.ListItemTimetableWizardGroupEmptyBinding
import com.zalrivia.everytime.databinding.ListItemTimetableWizardGroupFooterBinding
import com.zalrivia.everytime.databinding.ListItemTimetableWizardGroupHeaderBinding
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import androidx.core.text.HtmlCompat

class TimetableWizardAdapter(
    val listener: TimetableWizardListener
) : BaseListAdapter<TimetableWizardListItem>(TimetableWizardListItemKey, null) {

    /**
     * viewType doubles as the index into ViewType.values() in onCreateViewHolder, so each item's
     * value has to match its enum ordinal.
     */
    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (TimetableWizardListItem.ViewType.values()[viewType]) {
            TimetableWizardListItem.ViewType.DESCRIPTION -> DescriptionViewHolder(ListItemTimetableWizardGroupDescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TimetableWizardListItem.ViewType.ITEM -> ItemViewHolder(ListItemTimetableWizardGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TimetableWizardListItem.ViewType.HEADER -> GroupHeaderViewHolder(ListItemTimetableWizardGroupHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TimetableWizardListItem.ViewType.FOOTER -> GroupFooterViewHolder(ListItemTimetableWizardGroupFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TimetableWizardListItem.ViewType.EMPTY -> EmptyViewHolder(ListItemTimetableWizardGroupEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            TimetableWizardListItem.ViewType.ADD_GROUP -> AddGroupViewHolder(ListItemTimetableWizardGroupAddBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Description rows only cast their item, and nothing in the layout is bound from it.
     */
    inner class DescriptionViewHolder(binding: ViewBinding) : BindingViewHolder<Any>(binding) {
        override fun bind(item: Any) {
            val description = item as TimetableWizardListItem.Description
        }
    }

    inner class ItemViewHolder(private val binding: ListItemTimetableWizardGroupBinding) : BindingViewHolder<Any>(binding) {
        init {
            binding.ivRemoveSubject.setOnClickListener {
                // adapterPosition is -1 (NO_POSITION) while the holder is detached or pending
                // layout, and it can be past the end after the list shrinks. getOrNull returns
                // null in both cases, so the click is ignored.
                currentList.getOrNull(adapterPosition)?.also { item ->
                    listener.onSubjectRemoveClick(item as TimetableWizardListItem.FriendItem)
                }
            }
        }

        /**
         * Hides the view for null or empty text. Otherwise it shows the view and renders the text
         * as legacy-mode HTML, so markup in the value is interpreted instead of printed.
         */
        fun setTextOrHide(view: TextView, text: String?) {
            if (text.isNullOrEmpty()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }

        override fun bind(item: Any) {
            val item = item as TimetableWizardListItem.FriendItem
            with(binding) {
                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException for other strings, so item.color must be in one of
                // those forms.
                ViewCompat.setBackgroundTintList(root, ColorStateList.valueOf(Color.parseColor(item.color)))
                val subject = item.subject
                setTextOrHide(tvTitle, subject.name)
                setTextOrHide(tvCode, subject.code)
                setTextOrHide(tvProfessor, subject.professor)
                // The time is shown only when non-empty. Each literal lowercase "<br>" becomes a
                // space before HTML parsing, so "Mon 9:00<br>Wed 9:00" renders on one line as "Mon
                // 9:00 Wed 9:00".
                tvTime.visibility = if (subject.time.isEmpty()) View.GONE else View.VISIBLE
                tvTime.text = HtmlCompat.fromHtml(subject.time.replace(Regex("<br>")," "), HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
        }
    }

    inner class GroupHeaderViewHolder(private val binding: ListItemTimetableWizardGroupHeaderBinding) : BindingViewHolder<Any>(binding) {
        init {
            // Both header buttons pass the Section at the holder's current position. The cast
            // assumes that row is still a Section when the click arrives.
            binding.flAddSubjectWizard.setOnClickListener {
                currentList.getOrNull(adapterPosition)?.also { item ->
                    listener.onGroupClick(item as TimetableWizardListItem.Section)
                }
            }

            binding.flDeleteSubjectWizard.setOnClickListener {
                currentList.getOrNull(adapterPosition)?.also { item ->
                    listener.onGroupDeleteRequest(item as TimetableWizardListItem.Section)
                }
            }
        }

        override fun bind(item: Any) {
            val item = item as TimetableWizardListItem.Section
            with(binding) {
                ViewCompat.setBackgroundTintList(root, ColorStateList.valueOf(Color.parseColor(item.color)))

                // Group titles are 1-based: a Section with index 0 is formatted through group_name
                // with the number 1.
                val groupName = root.resources.getString(R.string.group_name, item.index + 1)

                tvTitle.text = groupName
                // Both buttons are set on every bind, so a recycled header never keeps the
                // previous group's button state.
                flAddSubjectWizard.visibility = if (item.showAddButton) View.VISIBLE else View.GONE
                flDeleteSubjectWizard.visibility = if (item.showDeleteButton) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Footer rows are bound from Slot items and show only the tinted background.
     */
    inner class GroupFooterViewHolder(private val binding: ListItemTimetableWizardGroupFooterBinding) : BindingViewHolder<Any>(binding) {
        override fun bind(item: Any) {
            val item = item as TimetableWizardListItem.Slot
            with(binding) {
                ViewCompat.setBackgroundTintList(root, ColorStateList.valueOf(Color.parseColor(item.color)))
            }
        }
    }

    /**
     * Empty rows are bound from Divider items and, like footers, only receive the tint.
     */
    inner class EmptyViewHolder(private val binding: ListItemTimetableWizardGroupEmptyBinding) : BindingViewHolder<Any>(binding) {
        override fun bind(item: Any) {
            val item = item as TimetableWizardListItem.Divider
            with(binding) {
                ViewCompat.setBackgroundTintList(root, ColorStateList.valueOf(Color.parseColor(item.color)))
            }
        }
    }

    inner class AddGroupViewHolder(binding: ListItemTimetableWizardGroupAddBinding) : BindingViewHolder<Any>(binding) {
        init {
            // Add-group clicks carry no item, so no position lookup is needed.
            binding.tvAddGroup.setOnClickListener {
                listener.onAddGroupClick()
            }
        }

        override fun bind(item: Any) {
            val item = item as TimetableWizardListItem.AddGroup
        }
    }

    /**
     * onGroupClick fires from a header's add-subject button, onGroupDeleteRequest from its delete
     * button, onSubjectRemoveClick from an item's remove icon and onAddGroupClick from the
     * add-group row.
     */
    interface TimetableWizardListener {
        fun onAddGroupClick()
        fun onGroupClick(item: TimetableWizardListItem.Section)
        fun onSubjectRemoveClick(item: TimetableWizardListItem.FriendItem)
        fun onGroupDeleteRequest(item: TimetableWizardListItem.Section)
    }
}
