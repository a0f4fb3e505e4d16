/*
 * Lets the user drill down a tree of subject categories and returns the chosen path to the caller.
 * The tree arrives as a flat list in which each category names its parent. Every category is
 * wrapped once in listItems, and each screen level is the subset that shares one parentId, sorted
 * and framed by top and bottom rows in buildDisplayList. categoryStack holds the path from the
 * root to the level on screen: item taps push onto it, while tab taps and back presses trim it,
 * and each change is followed by showing the new level and rebuilding the tabs with
 * refreshCategoryTabs. Tapping a category with no children writes the stack into the filter and
 * finishes with RESULT_OK; quick marks are toggled separately and saved to preferences as JSON.
 */
package com.zalrivia.everytime.ui.subject

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalrivia.everytime.databinding.ActivitySubjectCategoryFilterBinding
import com.zalrivia.everytime.R
import com.zalrivia.everytime.app.IntegerListType
import com.zalrivia.everytime.data.model.SubjectCampusSpec
import com.zalrivia.everytime.ui.NavItem
import app.databinding.ToolbarFrameBinding
import views.ViewFinder

class SubjectCategoryFilterActivity : Hilt_SubjectCategoryFilterActivity() {
    override val screen: NavItem =
        NavItem.TimetableRoute.CourseAddFilterRoute.MajorRegionFilterRoute

    companion object {
        /**
         * Parent id of top-level categories; the "all" tab and an empty stack both show the items
         * whose parentId equals it.
         */
        const val ROOT_PARENT_ID = 0
    }

    internal lateinit var binding: ActivitySubjectCategoryFilterBinding

    /**
     * Flat list of every category to browse, read once from the launching intent; when it is
     * absent, onCreate closes the screen.
     */
    private val categories: SubjectCampusSpec.Categories? by lazy {
        intent.getParcelableExtra("campuscategories")
    }
    /**
     * Filter handed in by the caller; its categories seed the stack, and on a leaf tap the updated
     * filter is returned under the same key.
     */
    private val subjectListFilter: SubjectListFilter? by lazy {
        intent.getParcelableExtra("subjectfilter")
    }

    /**
     * Category that was selected when the screen opened; used to mark it selected and to scroll to
     * it.
     */
    private var currentCategory: SubjectCampusSpec.Categories.Category? = null
    /**
     * Wraps every category with its selected and quick flags; it is filtered by parentId to
     * produce each level, and an entry is replaced in place when its quick flag flips.
     */
    internal val listItems = arrayListOf<SubjectCategoryListItem.CategoryListItem>()

    /**
     * Path of opened categories, started as a new mutable list built from the incoming filter, so
     * pushes and pops do not touch the filter until a leaf is chosen.
     */
    internal val categoryStack: MutableList<SubjectCampusSpec.Categories.Category> by lazy {
        subjectListFilter?.categories?.toMutableList() ?: mutableListOf()
    }

    internal val quickCategoryIds: MutableSet<Int> by lazy {
        // The do-while(false) only serves as a block to break out of: a missing preference or a
        // null parse result both fall through to the empty set below, and null entries in the
        // stored JSON array are dropped.
        do {
            val json: String = appInfo.preferences
                .getString("quick_subject_category_id_list") ?: break

            appInfo.gson.fromJson<List<Int?>>(json, IntegerListType().type)?.filterNotNull()?.toMutableSet()?.let { array ->
                return@lazy array
            }
        } while (false)

        mutableSetOf<Int>()
    }

    private val categoryComparator: Comparator<SubjectCategoryListItem.CategoryListItem> by lazy {
        SubjectCategoryOrderComparator(this)
    }

    internal val adapter: SubjectCategoryAdapter by lazy {
        SubjectCategoryAdapter(object : SubjectCategoryAdapter.SubjectCategoryListener {
            // Builds a copy of the tapped item with isQuick flipped, swaps it into listItems by
            // category id and toggles the id in quickCategoryIds to match. It then saves the whole
            // set and redisplays the tapped item's siblings so the change shows; an id not found
            // in listItems changes nothing.
            override fun onQuickClick(item: SubjectCategoryListItem.CategoryListItem) {
                SubjectCategoryListItem.CategoryListItem(
                    item.category, item.selected, item.isQuick.not()).apply {
                    listItems.indexOfFirst {
                        it.category.id == category.id
                    }.also {
                        if (it >= 0) {
                            listItems.set(it, this@apply)

                            with(quickCategoryIds) {
                                (contains(category.id)).also { selected ->
                                    selected.let {
                                        if (selected)
                                            remove(category.id)
                                        else {
                                            add(category.id)
                                        }
                                    }
                                }
                            }.also {
                                // Written on every toggle as a JSON array of ints, the same shape
                                // quickCategoryIds reads back.
                                appInfo.preferences
                                    .putString("quick_subject_category_id_list",
                                        appInfo.gson.toJson(quickCategoryIds.toList())
                                    )
                            }
                            listItems.filter {
                                it.category.parentId == category.parentId
                            }.let {
                                adapter.submitList(buildDisplayList(ArrayList(it)))
                            }
                        }
                    }
                }
            }

            // Counts the categories directly under parentId; zero is the same test onItemClick
            // uses to treat a tap as a final choice.
            override fun getChildCount(parentId: Int): Int {
                return listItems.filter {
                    it.category.parentId == parentId
                }.size
            }

            // Pushes the tapped category first, so on a leaf the returned path ends with the leaf
            // itself. Example: with stack [A], tapping leaf B returns [A, B]; tapping a B that has
            // children shows them and the tabs become All, A, B.
            override fun onItemClick(item: SubjectCampusSpec.Categories.Category) {
                item.also {
                    categoryStack.add(it)

                    listItems.filter {
                        with(it as SubjectCategoryListItem.CategoryListItem) {
                            category.parentId == item.id
                        }
                    }.also {
                        if (it.isNotEmpty()) {
                            adapter.submitCategories(buildDisplayList(ArrayList(it)))
                            refreshCategoryTabs()
                        } else {
                            // Only here is the filter changed; back presses and tab taps leave it
                            // as received.
                            subjectListFilter?.categories =
                                categoryStack.toTypedArray<SubjectCampusSpec.Categories.Category>()

                            setResult(RESULT_OK,
                                Intent().putExtra("subjectfilter", subjectListFilter))
                            finish()
                        }
                    }
                }
            }
        })
    }

    /**
     * Rebuilds the breadcrumb tabs from scratch: an "all" tab, then one tab per stack entry, with
     * the last tab, or "all" when the stack is empty, getting the selected layout. The scroll is
     * posted so it runs after the new tabs are laid out, keeping the deepest tab in view.
     */
    fun refreshCategoryTabs() {
        with(binding.containerCategory as LinearLayout) {
            removeAllViews()

            // all
            layoutInflater.inflate(
                if (categoryStack.isEmpty())
                    R.layout.tab_indicator_subject_category_selected
                else
                    R.layout.tab_indicator_subject_category,
                null,
                false
            ).let { it as TextView }.apply {
                text = getString(R.string.all)
                // Clears the whole path and shows the top-level categories.
                setOnClickListener { _view ->
                    categoryStack.clear()
                    adapter.submitCategories(
                        buildDisplayList(
                            ArrayList(listItems.filter {
                                with(it as SubjectCategoryListItem.CategoryListItem) {
                                    category.parentId == ROOT_PARENT_ID
                                }
                            })
                        )
                    )
                    refreshCategoryTabs()
                }
            }.let { addView(it) }

            categoryStack.withIndex().forEach {
                layoutInflater.inflate(
                    if (it.index == categoryStack.lastIndex)
                        R.layout.tab_indicator_subject_category_selected
                    else
                        R.layout.tab_indicator_subject_category,
                    null,
                    false
                ).let { view ->
                    view as TextView
                }.apply {
                    text = it.value.name
                    // Truncates the stack so it ends at this tab, then shows that category's
                    // children. Example: with stack [A, B, C], tapping B (index 1) starts the
                    // iterator at 2, removes C and shows the children of B.
                    setOnClickListener { _view ->
                        with(categoryStack.listIterator(it.index + 1)) {
                            // 다음 선택한 거 초기화
                            while (hasNext()) {
                                next().also {
                                    remove()
                                }
                            }
                        }

                        adapter.submitCategories(buildDisplayList(ArrayList(listItems.filter {
                            with(it as SubjectCategoryListItem.CategoryListItem) {
                                category.parentId == categoryStack.last().id
                            }
                        })))
                        refreshCategoryTabs()
                    }
                }.let {
                    addView(it)
                }
            }
            (binding.svCategory as HorizontalScrollView).post {
                (binding.svCategory as HorizontalScrollView).fullScroll(View.FOCUS_RIGHT)
            }
        }
    }

    /**
     * Sorts the given list in place with categoryComparator, so callers get their argument
     * reordered, then returns a new list with TopListItem first and BottomListItem last; each
     * category's display position is therefore its sorted index plus one.
     */
    fun buildDisplayList(list: ArrayList<SubjectCategoryListItem.CategoryListItem>): ArrayList<SubjectCategoryListItem> {
        return list.apply {
            sortWith(categoryComparator)
        }.run {
            arrayListOf<SubjectCategoryListItem>().apply {
                add(SubjectCategoryListItem.TopListItem)
                addAll(this@run)
                add(SubjectCategoryListItem.BottomListItem)
            }
        }
    }

    /**
     * Pairs with the slide-in set in onCreate, so every exit, including a leaf selection and the
     * toolbar tap, slides down.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.none,
            R.anim.slide_out_to_middle_bottom)
    }

    /**
     * Steps up one level instead of closing. With stack [A, B], back pops B and shows A's
     * children; with [A], it pops A and shows the top level; only an empty stack closes the
     * screen.
     */
    override fun onBackPressed() {
        if (categoryStack.isNotEmpty()) {
            categoryStack.removeLast().also {
                if (categoryStack.isEmpty()) {
                    adapter.submitCategories(
                        buildDisplayList(
                            ArrayList(listItems.filter {
                                with(it as SubjectCategoryListItem.CategoryListItem) {
                                    category.parentId == ROOT_PARENT_ID
                                }
                            })
                        )
                    )
                } else {
                    adapter.submitCategories(
                        buildDisplayList(ArrayList(listItems.filter {
                            with(it as SubjectCategoryListItem.CategoryListItem) {
                                category.parentId == categoryStack.last().id
                            }
                        })))
                }
                it
            }

            refreshCategoryTabs()
        } else finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.slide_in_from_middle_bottom,
            R.anim.none)
        val view = layoutInflater.inflate(R.layout.activity_subject_category_filter, null, false)

        // Fails the same way generated view binding code does when a child view is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each required child is looked up by id, and a missing one throws before binding is
        // assigned.
        val toolbarView = ViewFinder.findChildViewById<View>(R.id.action_toolbar, view)
            ?: missingView(R.id.action_toolbar)
        val toolbarBinding = ToolbarFrameBinding.bind(toolbarView)
        val containerCategory = ViewFinder.findChildViewById(R.id.container_category, view) as LinearLayout?
            ?: missingView(R.id.container_category)
        val recyclerView = ViewFinder.findChildViewById(R.id.recyclerView, view) as RecyclerView?
            ?: missingView(R.id.recyclerView)
        val svCategory = ViewFinder.findChildViewById(R.id.sv_category, view) as HorizontalScrollView?
            ?: missingView(R.id.sv_category)
        binding = ActivitySubjectCategoryFilterBinding(view as LinearLayout, toolbarBinding, containerCategory, recyclerView, svCategory)
        setContentView(view)

        // Without the category list there is nothing to show, so the screen closes before any list
        // or tabs are built.
        if (categories == null) {
            finish()
            return
        }

        currentCategory = categoryStack.lastOrNull()
        listItems.clear()
        listItems
            .addAll(categories!!
                .categoryList
                .map {
                    // When there is no current category, the id is compared with Unit, which
                    // equals no Int, so no item starts selected.
                    SubjectCategoryListItem.CategoryListItem(
                        it,
                        it.id == (currentCategory?.id ?: Unit),
                        quickCategoryIds.contains(it.id)
                    )
                })

        with(binding.actionToolbar as ToolbarFrameBinding) {
            titleView.text = getString(R.string.subject_filter_category)

            (contentFrame as FrameLayout).setOnClickListener {
                // Closes without setting a result, leaving the caller's filter as it was.
                finish()
            }
        }

        // Reopening with a saved path: the last entry is taken off the stack, so the screen shows
        // the level that contains it, with its siblings, and scrolls to it. Example: a saved [A,
        // B, C] becomes stack [A, B], with the items sharing C's parent listed and C in view.
        if (categoryStack.isNotEmpty()) {
            currentCategory = categoryStack.last()
            categoryStack.removeLast()
            listItems.filterTo(ArrayList<SubjectCategoryListItem.CategoryListItem>()) {
                with(it as SubjectCategoryListItem.CategoryListItem) {
                    category.parentId == currentCategory?.parentId
                }
            }.also { list ->
                adapter.submitList(buildDisplayList(list)) {
                    with(binding) {
                        (recyclerView as RecyclerView)
                            .scrollToPosition(list.indexOfFirst {
                                it.category.id == currentCategory!!.id
                            } + 1)
                    }
                }
            }

        } else {
            listItems.filter {
                with(it as SubjectCategoryListItem.CategoryListItem) {
                    category.parentId == ROOT_PARENT_ID
                }
            }.also {
                adapter.submitCategories(buildDisplayList(ArrayList(it)))
            }
        }

        // With the item animator removed, switching levels replaces rows without animation.
        with(binding.recyclerView as RecyclerView) {
            adapter = this@SubjectCategoryFilterActivity.adapter
            itemAnimator = null
        }

        refreshCategoryTabs()
    }
}
