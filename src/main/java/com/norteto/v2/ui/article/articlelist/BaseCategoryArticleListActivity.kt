/*
 * Shows a board's article categories as view pager pages with a tab strip above them. The view
 * binding is built by looking up each required child view and failing with the missing view's
 * resource name. onCreate runs setupNavigation, then the subclass hooks initViews and
 * initObservers, and then collects viewModel.categories. Each emission hides the progress bar and
 * picks a default category. It installs a new CategoryPagerAdapter, moves the pager to that
 * category and records it in selectedCategoryId. Then it either hides the tabs or sets toolbar
 * scroll flags and builds one custom tab view per category, styled by updateTabStyle.
 */
package com.norteto.v2.ui.article.articlelist

import android.graphics.Typeface
import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.H_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.norteto.v2.R
import com.norteto.v2.data.model.BoardInfo
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.zalrivia.shared.ui.util.collectEach
import databinding.ActivityBoardArticleListBinding
import databinding.TabCategoryItemBinding
import kotlinx.coroutines.launch
import util.ViewBindingUtil

/**
 * Subclasses supply fragmentFactory, initViews and initObservers, and may override
 * getDefaultCategoryId to choose the starting page.
 */
abstract class BaseCategoryArticleListActivity : BaseArticleListActivity<ActivityBoardArticleListBinding>() {

    /**
     * Set to the default category id on every categories emission; stays null when there is no
     * override and the list is empty or its first id is null.
     */
    var selectedCategoryId: Long? = null
    abstract val fragmentFactory: (Long) -> BaseCategoryArticleListFragment

    // First visible list position of the fragment on the current page, or null if there is none
    final override val firstVisibleItemPosition: Int?
        get() = (binding as ActivityBoardArticleListBinding).pager.let { pager ->
            pager.adapter?.instantiateItem(pager, pager.currentItem)?.let { fragment ->
                (fragment as BaseCategoryArticleListFragment).binding.recyclerView.layoutManager.let { (it as LinearLayoutManager).g1() }
            }
        }

    /**
     * Lookups run in a fixed order, and missingId always holds the id currently being checked. The
     * first lookup that returns null skips all nested blocks, and the exception then names that
     * id. All nine lookups must succeed before a binding is returned.
     */
    final override fun inflateBinding(inflater: LayoutInflater): ActivityBoardArticleListBinding {
        val view = inflater.inflate(2131558436, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131361919
        // The app bar is only checked for presence; it is not passed into the binding.
        if (ViewBindingUtil.findChildViewById(2131361919, view) as AppBarLayout? != null) {
            missingId = 2131362593
            val loadingProgress = ViewBindingUtil.findChildViewById(2131362593, view) as ProgressBar?
            if (loadingProgress != null) {
                missingId = 2131362725
                val pager = ViewBindingUtil.findChildViewById(2131362725, view) as ViewPager?
                if (pager != null) {
                    missingId = 2131362956
                    val tab = ViewBindingUtil.findChildViewById(2131362956, view) as TabLayout?
                    if (tab != null) {
                        missingId = 2131363045
                        val toolbar = ViewBindingUtil.findChildViewById(2131363045, view) as Toolbar?
                        if (toolbar != null) {
                            missingId = 2131363047
                            val firstTitleView = ViewBindingUtil.findChildViewById(2131363047, view) as TextView?
                            if (firstTitleView != null) {
                                missingId = 2131363048
                                val secondTitleView = ViewBindingUtil.findChildViewById(2131363048, view) as TextView?
                                if (secondTitleView != null) {
                                    missingId = 2131363050
                                    val toolbarCustomTitle = ViewBindingUtil.findChildViewById(2131363050, view) as LinearLayout?
                                    if (toolbarCustomTitle != null) {
                                        missingId = 2131363464
                                        val bottomLayout = ViewBindingUtil.findChildViewById(2131363464, view) as LinearLayout?
                                        if (bottomLayout != null) {
                                            // The root is cast to CoordinatorLayout, so a layout
                                            // with a different root type throws ClassCastException
                                            // here.
                                            return ActivityBoardArticleListBinding(
                                                view as CoordinatorLayout, loadingProgress, pager, tab, toolbar,
                                                firstTitleView, secondTitleView, toolbarCustomTitle, bottomLayout
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable resource name for the error
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Called once in onCreate, after setupNavigation and before initObservers; categories
     * collection starts only after both have run.
     */
    abstract fun initViews()
    abstract fun initObservers()

    /**
     * Hides the custom two-line title so only the standard title set by super remains visible.
     */
    final override fun setTitle(titleId: Int) {
        (binding as ActivityBoardArticleListBinding).toolbarCustomTitle.visibility = View.GONE
        super.setTitle(titleId)
    }

    final override fun setTitle(title: CharSequence?) {
        (binding as ActivityBoardArticleListBinding).toolbarCustomTitle.visibility = View.GONE
        super.setTitle(title)
    }

    inner 
    /**
     * Declared inner, so each adapter holds a reference to the activity; its page count always
     * equals the number of categories.
     */
    class CategoryPagerAdapter(
        val categories: List<BoardInfo.Category>,
        fragmentManager: FragmentManager
    ) : H_2(fragmentManager) {

        override fun getCount() = categories.size
    }

    /**
     * Returning null makes onCreate fall back to the first category's id.
     */
    open fun getDefaultCategoryId(): Long? = null

    fun updateTabStyle(
        tabBinding: TabCategoryItemBinding,
        selected: Boolean
    ) {
        // INVISIBLE rather than GONE keeps the indicator's space, so a tab does not change size
        // when its selection state changes.
        tabBinding.tabIndicator.visibility =
            if (selected) View.VISIBLE else View.INVISIBLE

        val titleView = tabBinding.titleView

        // Selected tabs use the primary color in bold; all others use subText in normal weight.
        if (selected) {
            titleView.setTextColor(ResourcesCompat.getColor(resources, R.color.primary, null))
            titleView.setTypeface(null, Typeface.BOLD)
        } else {
            titleView.setTextColor(ResourcesCompat.getColor(resources, R.color.subText, null))
            titleView.setTypeface(null, Typeface.NORMAL)
        }
    }

    final override fun onCreate(
        savedInstanceState: Bundle?,
        persistentState: PersistableBundle?
    ) {
        super.onCreate(savedInstanceState, persistentState)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupNavigation()

        initViews()
        initObservers()

        lifecycleScope.launch {
            // Collection restarts whenever the lifecycle reaches CREATED and is cancelled when it
            // falls below it.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.categories.collectEach { categories ->
                    (binding as ActivityBoardArticleListBinding).loadingProgress.visibility = View.GONE
                    // Example: categories with ids [5, 8] and no override give 5; an override
                    // returning 8 gives 8.
                    val defaultCategoryId = getDefaultCategoryId() ?: categories.firstOrNull()?.id

                    with(binding as ActivityBoardArticleListBinding) {
                        // Keeps every category page alive instead of recreating pages on swipe.
                        pager.offscreenPageLimit = categories.size
                        pager.adapter = CategoryPagerAdapter(categories, supportFragmentManager)

                        // Example: ids [5, 8] with default 8 give index 1; false jumps there
                        // without a scroll animation.
                        pager.setCurrentItem(categories.indexOfFirst { it.id == defaultCategoryId }, false)

                        selectedCategoryId = defaultCategoryId

                        // Tabs are only shown when at least one category has an id
                        if (categories.all { it.id == null }) {
                            // Example: a single category whose id is null hides the tabs and
                            // leaves the toolbar scroll flags unchanged.
                            tab.visibility = View.GONE
                        } else {
                            (toolbar.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                                        // The toolbar scrolls away with content, reappears on any
                                        // downward scroll, and snaps to fully shown or fully
                                        // hidden.
                                        AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                                        AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                            // Creates one tab per pager page, so tab index matches category index
                            // in the loop below.
                            tab.setupWithViewPager(pager)

                            // Each tab gets a freshly inflated view. Only tabs whose category id
                            // equals the default start styled as selected.
                            categories.forEachIndexed { index, category ->
                                val tabBinding = TabCategoryItemBinding.bind(layoutInflater.inflate(R.layout.tab_category_item, null, false))
                                updateTabStyle(tabBinding, category.id == defaultCategoryId)
                                tabBinding.titleView.text = category.name.value
                                // getTabAt may return null, in which case that category keeps no
                                // custom view.
                                tab.getTabAt(index)?.let {
                                    it.f = tabBinding.root
                                    it.b()
                                }
                            }

                            // The listener receives the activity and this emission's category
                            // list; a new listener is added on every emission.
                            tab.addOnTabSelectedListener(CategoryTabSelectedListener(this@BaseCategoryArticleListActivity, categories))
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val NO_POSITION = 0
    }
}
