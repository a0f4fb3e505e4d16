/*
 * Lets the user walk down a category tree to pick a subject category filter. The full category
 * list comes from the intent, and the filter's saved category path seeds categoryStack, a
 * breadcrumb of entered categories. Each move (breadcrumb click or back press) trims that stack,
 * filters categoryListItems by parentId, submits a header- and footer-wrapped list to the adapter
 * and rebuilds the breadcrumb row through refreshCategoryViews. onCreate must build
 * categoryListItems and adapter before calling refreshCategoryViews, since the chip click handlers
 * use both.
 */
package com.norteto.v2.ui.subject

import android.os.Bundle
import android.widget.HorizontalScrollView
import android.widget.TextView
import com.norteto.v2.R
import com.norteto.v2.data.model.SubjectCampusSpec
import com.norteto.v2.ui.AnalyticsScreen
import com.google.gson.reflect.TypeToken
import databinding.SubjectCategoryFilterBinding
import java.util.Collections
import java.util.Comparator

class SubjectCategoryFilterActivity(
    analyticsScreen: AnalyticsScreen = AnalyticsScreen.SubjectCategoryFilter
) : Hilt_SubjectCategoryFilterActivity() {
    private lateinit var binding : SubjectCategoryFilterBinding

    override val screen: AnalyticsScreen = analyticsScreen
    private lateinit var categoryListItems: ArrayList<SubjectCategoryListItem.Item>
    private lateinit var adapter: ChatRoomCreateDialog
    /**
     * Null when the intent lacks the extra, in which case onCreate finishes at once.
     */
    private val categories: SubjectCampusSpec.Categories? by lazy { intent.getParcelableExtra<SubjectCampusSpec.Categories>("campuscategories") }
    private var selectedCategory: SubjectCampusSpec.Categories.Category? = null
    /**
     * Ids the user marked as quick categories, read once from preferences as a JSON int list; a
     * null parse result becomes an empty set.
     */
    private val quickCategoryIds: Set<Int> by lazy {
        val info = appInfo
        val json = info.preferences.getString("quick_subject_category_id_list")
        val idList: List<Int>? = info.gson.fromJson(json, object : TypeToken<List<Int>>() {}.type)
        (idList ?: emptyList()).toSet()
    }
    private val subjectListFilter: SubjectListFilter? by lazy { intent.getParcelableExtra<SubjectListFilter>("subjectfilter") }
    /**
     * Path from a root category down to the current level, where the last entry is the category
     * whose children are listed; starts as the filter's saved categories or empty.
     */
    private val categoryStack: MutableList<SubjectCampusSpec.Categories.Category> by lazy { subjectListFilter?.categories?.toMutableList() ?: ArrayList() }
    private val categoryComparator: Comparator<SubjectCategoryListItem.Item> by lazy { CategoryItemComparator(this)  }

    /**
     * An "entire" chip always comes first, then one chip per stack entry; the last chip, or the
     * entire chip when the stack is empty, uses the selected layout.
     */
    private fun refreshCategoryViews() {
        binding.categoryContainer.removeAllViews()
        val entireView = if (categoryStack.isEmpty()) {
            layoutInflater.inflate(R.layout.text_category_filter_selected, null, false)
        } else {
            layoutInflater.inflate(R.layout.text_category_filter_not_selected, null, false)
        } as TextView
        entireView.text = getString(R.string.subject_option_filter_category_entire)
        entireView.setOnClickListener {
            // Clearing the stack returns to root level, where categories have parentId 0.
            categoryStack.clear()
            adapter.submitList(buildListItems(categoryListItems.filter { item ->
                item.category.parentId == 0
            }))
            refreshCategoryViews()
        }
        binding.categoryContainer.addView(entireView)

        categoryStack.forEachIndexed { i, category ->
            val categoryView = if (i != categoryStack.size - 1) {
                layoutInflater.inflate(R.layout.text_category_filter_not_selected, null, false)
            } else {
                layoutInflater.inflate(R.layout.text_category_filter_selected, null, false)
            } as TextView
            categoryView.text = category.name
            categoryView.setOnClickListener {
                // Keep the stack up to the clicked category and list its children
                categoryStack.subList(i + 1, categoryStack.size).clear()
                val newItems = categoryListItems.filter { item ->
                    item.category.parentId == category.id
                }.sortedWith(categoryComparator)
                adapter.submitList(buildListItems(newItems))
                refreshCategoryViews()
            }
            binding.categoryContainer.addView(categoryView)
        }
        // Posted so the scroll runs after the new chips are laid out, keeping the deepest chip in
        // view.
        binding.categoryScrollView.post {
            binding.categoryScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
        }
    }

    /**
     * Sorts the given list in place with categoryComparator and wraps it in a Header and a Footer,
     * so the adapter gets at least two rows even when no category matches.
     */
    private fun buildListItems(items: List<SubjectCategoryListItem.Item>): List<SubjectCategoryListItem> {
        Collections.sort(items, categoryComparator)
        val itemList = ArrayList<SubjectCategoryListItem>()
        itemList.add(SubjectCategoryListItem.Header)
        itemList.addAll(items)
        itemList.add(SubjectCategoryListItem.Footer)
        return itemList
    }

    override fun finish() {
        super.finish()
        // Exit animation runs after finish(), which every close path of this screen goes through.
        overridePendingTransition(R.anim.fade, R.anim.slide_out_from_left)
    }

    /**
     * Back goes up one level, listing the new last entry's children or the root categories once
     * the stack is empty; only a back press at root closes the screen.
     */
    override fun onBackPressed() {
        if (categoryStack.isNotEmpty()) {
            categoryStack.removeLast()
            if (categoryStack.isEmpty()) {
                adapter.submitList(buildListItems(categoryListItems.filter {
                    it.category.parentId == 0
                }))
            } else {
                adapter.submitList(buildListItems(categoryListItems.filter {
                    it.category.parentId == categoryStack.last().id
                }))
            }
            refreshCategoryViews()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade)
        binding = SubjectCategoryFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without the category list there is nothing to show.
        if (categories == null) {
            finish()
            return
        }
        // The deepest saved category is the one marked selected in the built items.
        selectedCategory = categoryStack.lastOrNull()

        // Built once, so each item's selected and isQuick flags are fixed here.
        categoryListItems = ArrayList(categories!!.categoryList.map {
            SubjectCategoryListItem.Item(it, selectedCategory != null && it.id == selectedCategory!!.id, quickCategoryIds.contains(it.id))
        })
        adapter = ChatRoomCreateDialog(CategoryListListener(this))
        val footerBinding = binding.footer
        footerBinding.titleView.text = getString(R.string.subject_category_quick_add_layout_title)
        footerBinding.confirmButton.setOnClickListener { finish() }

        if (categoryStack.isNotEmpty()) {
            // The selected category leaves the stack; its siblings are listed
            selectedCategory = categoryStack.last()
            categoryStack.removeLast()
            // Siblings share the selected category's parentId, so a saved path [A, B] lists A's
            // children with B marked and leaves only A in the breadcrumb.
            val itemList = categoryListItems.filter {
                it.category.parentId == selectedCategory?.parentId
            }
            adapter.submitList(buildListItems(itemList), SubjectCategoryListCommit(binding, itemList, this))
        } else {
            val itemList = categoryListItems.filter {
                it.category.parentId == 0
            }
            adapter.submitList(buildListItems(itemList))
        }
        binding.recyclerView.run {
            adapter = this@SubjectCategoryFilterActivity.adapter
            // A null item animator makes list swaps between levels appear without animation.
            itemAnimator = null
        }
        refreshCategoryViews()
    }
}
