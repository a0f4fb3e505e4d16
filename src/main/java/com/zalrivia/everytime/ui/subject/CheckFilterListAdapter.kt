/*
 * Shows a check-filter list in a RecyclerView, framed by a top section header and a bottom section
 * footer. submitList wraps the caller's list with a Header first and a Footer last, so each
 * adapter position is one greater than its index in the caller's list. ItemViewHolder subtracts
 * that offset before reporting a tap. Each item's viewType is used as an ordinal of
 * CheckFilterListItem.ViewType to pick the holder.
 */
package com.zalrivia.everytime.ui.subject

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.databinding.SectionComponentBinding
import app.res2.R
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import views.ViewFinder

class CheckFilterListAdapter(
    listener: CheckFilterClickListener
) : BaseListAdapter<CheckFilterListItem>(
    { it },
    null
) {
    val listener: OnItemToggledListener = listener

    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType must be a valid ViewType ordinal; any other value throws
        // ArrayIndexOutOfBoundsException.
        when (CheckFilterListItem.ViewType.values()[viewType]) {
            CheckFilterListItem.ViewType.HEADER -> {
                return HeaderViewHolder(
                    SectionComponentBinding.inflateTopOnly(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }

            CheckFilterListItem.ViewType.ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_subject_filter_check, parent, false)
                // Child views are looked up by ID by hand; any missing one fails at once with a
                // NullPointerException naming the resource.
                val checkBox = ViewFinder.findChildView(R.id.cb_subject_filter, view) as CheckBox?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.cb_subject_filter)
                    )
                val root = view as FrameLayout
                val background = ViewFinder.findChildView(R.id.ll_subject_filter_background, view) as LinearLayout?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.ll_subject_filter_background)
                    )
                val label = ViewFinder.findChildView(R.id.tv_subject_filter, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_subject_filter)
                    )
                // The root is wrapped in a lambda ViewBinding so the shared BindingViewHolder base
                // can hold it.
                return ItemViewHolder(
                    ViewBinding { root }, checkBox, background, label
                )
            }

            CheckFilterListItem.ViewType.FOOTER -> {
                return FooterViewHolder(
                    SectionComponentBinding.inflateBottom(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
        }
    }

    // A null list stays null and clears the adapter. Otherwise a copy gets the header and footer,
    // so the caller's list is left as it was. Example: three check items become five rows, with
    // the items at positions 1 to 3.
    override fun submitList(list: List<CheckFilterListItem?>?) {
        var tempList: MutableList<CheckFilterListItem?>? = null
        if (list != null) {
            tempList = list.toMutableList()
            tempList.add(0, CheckFilterListItem.Header)
            tempList.add(CheckFilterListItem.Footer)
        }
        // Any null entries from the caller are dropped here, after the header and footer are
        // added.
        super.submitList(tempList?.filterNotNull())
    }

    inner class HeaderViewHolder(
        binding: ViewBinding
    ) : BindingViewHolder<CheckFilterListItem.Header>(binding) {
        override fun bind(item: CheckFilterListItem.Header) {
        }
    }

    inner class FooterViewHolder(
        binding: ViewBinding
    ) : BindingViewHolder<CheckFilterListItem.Footer>(binding) {
        override fun bind(item: CheckFilterListItem.Footer) {
        }

    }

    inner class ItemViewHolder(
        val binding: ViewBinding,
        val checkBox: CheckBox,
        val background: LinearLayout,
        val label: TextView
    ) : BindingViewHolder<CheckFilterListItem.CheckItem>(binding) {
        init {
            // The whole row background takes the tap, not only the checkbox.
            background.setOnClickListener {
                val pos = bindingAdapterPosition
                // A holder that is being removed or rebound has no position, so the tap is
                // ignored.
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener

                // Subtract one for the Header at adapter position 0, so the listener gets the
                // index into the list the caller submitted.
                listener.onItemClick(pos - 1)
            }
        }

        override fun bind(item: CheckFilterListItem.CheckItem) {
            label.text = item.name
            // The checkbox only shows the item's state; toggling goes through the background
            // listener and a new list.
            checkBox.setChecked(item.isChecked)
        }
    }

    // Declared as a fun interface so it can be given as a lambda.
    fun interface OnItemToggledListener {
        fun onItemClick(position: Int)
    }

}
