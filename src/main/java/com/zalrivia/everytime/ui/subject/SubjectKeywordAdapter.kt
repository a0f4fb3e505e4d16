/*
 * Shows the keyword list with four row kinds: a header, a reset row, keyword rows and a footer,
 * picked by each item's viewType ordinal. Reset and keyword rows inflate the same
 * SubjectKeywordBinding layout. The reset row turns it into a red clear-history entry with the
 * type label hidden. Keyword rows show the keyword and a label for its KeywordType. Click handlers
 * are set during bind, so each one sends the listener the item last bound to that holder.
 */
package com.zalrivia.everytime.ui.subject

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res2.R
import com.zalrivia.everytime.ui.subject.SubjectKeywordListItem.FooterItem
import com.zalrivia.everytime.ui.subject.SubjectKeywordListItem.HeaderItem
import com.zalrivia.everytime.ui.subject.SubjectKeywordListItem.KeywordItem
import com.zalrivia.everytime.ui.subject.SubjectKeywordListItem.KeywordType
import com.zalrivia.everytime.ui.subject.SubjectKeywordListItem.ViewType
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import app.databinding.SectionComponentBinding
import app.databinding.SubjectKeywordBinding

class SubjectKeywordAdapter(val listener: SubjectKeywordListener) :
    BaseListAdapter<SubjectKeywordListItem>(subjectKeywordListItemKey, null) {

    override fun getItemViewType(position: Int): Int {
        // The value must be a ViewType ordinal, because onCreateViewHolder indexes
        // ViewType.values() with it.
        return currentList[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any int outside the enum's ordinals throws here. The when covers every entry, so a new
        // ViewType needs a branch.
        val type = ViewType.values()[viewType]
        return when (type) {
            ViewType.HEADER -> {
                val binding = SectionComponentBinding.inflateTopOnly(LayoutInflater.from(parent.context), parent)
                return KeywordHeaderViewHolder(binding)
            }
            // RESET and ITEM are separate view types, so a view styled red by ResetViewHolder is
            // never recycled into a keyword row. This is why KeywordItemViewHolder does not
            // restore the text color or the tvType visibility.
            ViewType.RESET -> {
                val binding = SubjectKeywordBinding.inflate(LayoutInflater.from(parent.context), parent)
                return ResetViewHolder(binding)
            }
            ViewType.ITEM -> {
                val binding = SubjectKeywordBinding.inflate(LayoutInflater.from(parent.context), parent)
                return KeywordItemViewHolder(binding)
            }
            ViewType.FOOTER -> {
                val binding = SectionComponentBinding.inflateBottom(LayoutInflater.from(parent.context), parent)
                return KeywordFooterViewHolder(binding)
            }
        }
    }

    interface SubjectKeywordListener {
        fun onKeywordClick(item: KeywordItem)
        fun onResetClick()
    }

    inner class ResetViewHolder(private val binding: SubjectKeywordBinding) : BindingViewHolder<SubjectKeywordListItem>(binding) {
        private val defaultTag = 0

        /**
         * The reset row ignores the item's data; its text and color come only from resources.
         */
        override fun bind(item: SubjectKeywordListItem) {
            val listItem = item as SubjectKeywordListItem.ResetItem
            binding.apply {
                keywordText.text = root.context.getString(R.string.clear_search_history)
                keywordText.setTextColor(root.context.getColor(R.color.red700))
                tvType.visibility = View.GONE
                // A new listener is set on every bind and replaces the one from the previous bind.
                binding.background.setOnClickListener {
                    listener.onResetClick()
                }
            }
        }
    }

    inner class KeywordHeaderViewHolder(binding: SectionComponentBinding) : BindingViewHolder<SubjectKeywordListItem>(binding) {
        override fun bind(item: SubjectKeywordListItem) {
            val listItem = item as HeaderItem
        }
    }

    inner class KeywordItemViewHolder(private val binding: SubjectKeywordBinding) : BindingViewHolder<SubjectKeywordListItem>(binding) {
        private val defaultTag = 0

        override fun bind(item: SubjectKeywordListItem) {
            val listItem = item as KeywordItem
            binding.apply {
                keywordText.text = listItem.keyword
                // The when covers every KeywordType, so adding a type means adding its label
                // string here.
                tvType.text = when (listItem.type) {
                    KeywordType.NAME -> root.context.getString(R.string.subject_filter_keyword_name)
                    KeywordType.CODE -> root.context.getString(R.string.subject_filter_keyword_code)
                    KeywordType.PLACE -> root.context.getString(R.string.subject_filter_keyword_place)
                    KeywordType.PROFESSOR -> root.context.getString(R.string.subject_filter_keyword_professor)
                }
                // The lambda captures this bind's listItem, so a click reports the keyword shown
                // when the row was last bound.
                binding.background.setOnClickListener {
                    listener.onKeywordClick(listItem)
                }
            }
        }
    }

    inner class KeywordFooterViewHolder(binding: SectionComponentBinding) : BindingViewHolder<SubjectKeywordListItem>(binding) {
        override fun bind(item: SubjectKeywordListItem) {
            val listItem = item as FooterItem
        }
    }
}
