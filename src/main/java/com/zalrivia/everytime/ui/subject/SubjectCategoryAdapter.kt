/*
 * Shows subject categories as a list of header, category and footer rows, each drawn by the holder
 * that its item's viewType picks. submitCategories swaps in a new list and then scrolls back to
 * the top, using the RecyclerView kept when the adapter is attached. Category holders set their
 * two click handlers once, when created. At click time they look up the row's current item and
 * forward it to the listener. Binding styles the row by its selected and quick flags, and asks the
 * listener whether the category has children.
 */
package com.zalrivia.everytime.ui.subject

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.res2.R
import com.zalrivia.everytime.data.model.SubjectCampusSpec
import com.zalrivia.everytime.ui.subject.SubjectCategoryListItem.BottomListItem
import com.zalrivia.everytime.ui.subject.SubjectCategoryListItem.CategoryListItem
import com.zalrivia.everytime.ui.subject.SubjectCategoryListItem.TopListItem
import com.zalrivia.everytime.ui.subject.SubjectCategoryListItem.ViewType
import com.zalrivia.shared.ui.recyclerview.BaseListAdapter
import com.zalrivia.shared.ui.recyclerview.BindingViewHolder
import app.databinding.CategoryItemBinding
import app.databinding.SectionComponentBinding

/**
 * Subject 카테고리 목록들 관여함
 */

class SubjectCategoryAdapter(val listener: SubjectCategoryListener) :
    BaseListAdapter<SubjectCategoryListItem>(SubjectCategoryListItemKey, null) {

    /**
     * Set only in onAttachedToRecyclerView, so it stays null until then, and submitCategories
     * replaces the list without scrolling.
     */
    private var recyclerView: RecyclerView? = null

    fun submitCategories(list: List<SubjectCategoryListItem>) {
        // The callback runs after the new list has been committed, so position 0 is the first row
        // of the new list, not the old one.
        submitList(list) {
            recyclerView?.scrollToPosition(0)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each item's viewType must be the ordinal of a ViewType entry, because onCreateViewHolder
        // maps it back through ViewType.values().
        return currentList[position].viewType
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // A view type outside the enum's ordinals throws ArrayIndexOutOfBoundsException here.
        val type = ViewType.values()[viewType]
        return when (type) {
            ViewType.HEADER -> {
                val binding = SectionComponentBinding.inflateTopOnly(LayoutInflater.from(parent.context), parent)
                HeaderViewHolder(binding)
            }
            ViewType.FOOTER -> {
                val binding = SectionComponentBinding.inflateBottom(LayoutInflater.from(parent.context), parent)
                FooterViewHolder(binding)
            }
            ViewType.ITEM -> {
                val binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(binding)
            }
        }
    }

    /**
     * onQuickClick receives the whole list item, with its flags, while onItemClick receives only
     * the category.
     */
    interface SubjectCategoryListener {
        fun onQuickClick(item: SubjectCategoryListItem.CategoryListItem)
        fun onItemClick(item: SubjectCampusSpec.Categories.Category)
        fun getChildCount(parentId: Int): Int
    }

    // 섹션 헤더 뷰홀더
    inner class HeaderViewHolder(binding: SectionComponentBinding) : BindingViewHolder<SubjectCategoryListItem>(binding) {
        override fun bind(item: SubjectCategoryListItem) {
            val listItem = item as TopListItem
        }
    }

    // 섹션 푸터 뷰홀더
    inner class FooterViewHolder(binding: SectionComponentBinding) : BindingViewHolder<SubjectCategoryListItem>(binding) {
        override fun bind(item: SubjectCategoryListItem) {
            val listItem = item as BottomListItem
        }
    }

    // 카테고리 아이템 뷰홀더
    inner class ItemViewHolder(private val binding: CategoryItemBinding) : BindingViewHolder<SubjectCategoryListItem>(binding) {
        private val defaultTag = 0

        init {
            // 배경 클릭 시 카테고리 선택, 빠른선택 영역 클릭 시 빠른선택 처리
            binding.background.setOnClickListener {
                // The item is looked up at click time, so the handler set in init follows
                // rebinding. A holder with no position reports -1, and getOrNull turns that into
                // null. The as? cast also yields null for rows that are not categories, so no
                // listener is called.
                val listItem = currentList.getOrNull(bindingAdapterPosition) as? CategoryListItem
                if (listItem != null) {
                    listener.onItemClick(listItem.category)
                }
            }
            binding.quickContainer.setOnClickListener {
                val listItem = currentList.getOrNull(bindingAdapterPosition) as? CategoryListItem
                if (listItem != null) {
                    listener.onQuickClick(listItem)
                }
            }
        }

        override fun bind(item: SubjectCategoryListItem) {
            val listItem = item as CategoryListItem
            binding.apply {
                // Each branch sets the typeface, icon visibility and background, because holders
                // are reused and a formerly selected row would otherwise keep its bold style.
                if (listItem.selected) {
                    nameText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    selectedIcon.visibility = View.VISIBLE
                    background.background = ContextCompat.getDrawable(root.context, R.drawable.list_red100)
                } else {
                    nameText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    selectedIcon.visibility = View.GONE
                    background.background = ContextCompat.getDrawable(root.context, R.drawable.list_gray0)
                }
                nameText.text = listItem.category.name
                // Both branches set an image for the same reason: a recycled holder must not keep
                // the previous row's scrap icon.
                if (listItem.isQuick) {
                    scrapIcon.setImageResource(R.drawable.icn_m_scrap_full_yellow700)
                } else {
                    scrapIcon.setImageResource(R.drawable.icn_m_scrap_gray400)
                }
                // The child count is asked of the listener on every bind. The more-data icon shows
                // only for categories that have children.
                val count = listener.getChildCount(listItem.category.id)
                ivMoreData.visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        }
    }
}
