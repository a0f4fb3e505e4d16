/*
 * Hosts a pager of per-category article lists under a tab row. onCreate runs the back button
 * setup, then the subclass's setupViews and setupListeners, then collects the view model's
 * category flow. On each successful list it hides the progress bar, builds a CategoryPagerAdapter
 * whose pages come from the childFragment factory, and jumps to the initial or first category. If
 * any category has an id, it also binds custom tab views and a tab listener. selectedCategoryId
 * stays null until the first category list arrives.
 */
package com.zalrivia.everytime.ui.article.articlelist

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.zalrivia.everytime.data.model.BoardInfo
import com.zalrivia.shared.ui.util.collectOnlySuccess
import databinding.ActivityArticleListBinding
import databinding.TabIndicatorCategoryBinding
import kotlinx.coroutines.launch
import res.R

abstract class BaseCategoryArticleListActivity : BaseArticleListActivity<ViewBinding>() {

    /**
     * Public and writable; set to the category chosen when the list loads.
     */
    var selectedCategoryId: Long? = null
    /**
     * Defaults to null, which makes the first category in the loaded list the selected one.
     */
    open val initialCategoryId: Long?
        get() = null

    final override val boardId: Int?
        get() {
            // Despite its name, this returns the first visible item position in the current page's
            // list, or null when the pager has no adapter yet.
            val pager = (binding as ActivityArticleListBinding).pager
            // instantiateItem hands back the fragment for the current page, creating it if needed.
            val fragment = pager.adapter?.instantiateItem(pager, pager.currentItem) as BaseCategoryArticleListFragment?
            val pos = fragment?.let { (it.binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
            return pos
        }

    final override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        return ActivityArticleListBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupBackButton()
        setupViews()
        setupListeners()

        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and restarts if it comes back
            // to that state.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.categoryFlow.collectOnlySuccess {
                    (binding as ActivityArticleListBinding).loadingProgress.visibility = View.GONE

                    // For example, with no initial id and categories [all(null), 5, 7], selected
                    // is null, which matches the "all" entry.
                    val selected = initialCategoryId ?: it.firstOrNull()?.id
                    val pager = (binding as ActivityArticleListBinding).pager
                    // A limit equal to the category count keeps every page alive instead of only
                    // its neighbours.
                    pager.offscreenPageLimit = it.size
                    pager.adapter = CategoryPagerAdapter(it, supportFragmentManager)
                    // indexOfFirst yields -1 if no category has the selected id.
                    pager.setCurrentItem(it.indexOfFirst { it.id == selected }, false)

                    selectedCategoryId = selected

                    (binding as ActivityArticleListBinding).tab.run {
                        // The tab row is hidden when every id is null, e.g. a list holding only
                        // the "all" entry.
                        val hasCategory = it.any { it.id != null }
                        if (!hasCategory) {
                            visibility = View.GONE
                        } else {
                            (binding as ActivityArticleListBinding).toolbarActionbar.layoutParams.let { it as AppBarLayout.LayoutParams }.apply {
                                // With tabs shown, the toolbar scrolls away with content, comes
                                // back on any reverse scroll and snaps fully open or shut.
                                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                            }

                            // This creates one tab per adapter page, so it must run before the
                            // loop that gives each tab a custom view.
                            setupWithViewPager((binding as ActivityArticleListBinding).pager)

                            for ((i, item) in it.withIndex()) {
                                // Each tab gets its own freshly inflated indicator view, inflated
                                // with no parent.
                                val binding = TabIndicatorCategoryBinding.bind(layoutInflater.inflate(R.layout.tab_indicator_category, null, false))
                                // Only the tab whose id equals the selected id starts in the
                                // highlighted style.
                                binding.updateTabStyle(item.id == selected)
                                binding.titleView.text = item.name.value
                                getTabAt(i)?.run {
                                    customView = binding.root
                                }
                            }

                            addOnTabSelectedListener(CategoryTabListener(this@BaseCategoryArticleListActivity, it))
                        }
                    }
                }
            }
        }
    }

    /**
     * Selected tabs show the indicator with bold red700 text. Others hide the indicator as
     * INVISIBLE, so it still takes space and the layout does not shift, and use normal gray500
     * text.
     */
    fun TabIndicatorCategoryBinding.updateTabStyle(selected: Boolean) {
        tabIndicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE

        titleView.run {
            if (selected) {
                setTextColor(ResourcesCompat.getColor(this@BaseCategoryArticleListActivity.resources, R.color.red700, null))
                setTypeface(null, Typeface.BOLD)
            } else {
                setTextColor(ResourcesCompat.getColor(this@BaseCategoryArticleListActivity.resources, R.color.gray500, null))
                setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    /**
     * Both setTitle overloads hide the custom title view so that the standard toolbar title is the
     * one shown.
     */
    final override fun setTitle(titleId: Int) {
        (binding as ActivityArticleListBinding).toolbarCustomTitle.visibility = View.GONE
        super.setTitle(titleId)
    }

    final override fun setTitle(title: CharSequence?) {
        (binding as ActivityArticleListBinding).toolbarCustomTitle.visibility = View.GONE
        super.setTitle(title)
    }

    abstract fun setupViews()
    abstract fun setupListeners()

    /**
     * Given a category id, 0 for the null-id category, it builds the fragment for that page.
     */
    abstract val childFragment: (Long) -> BaseCategoryArticleListFragment

    /**
     * Pages map one to one onto the categories list in its given order.
     */
    inner class CategoryPagerAdapter(
        val categories: List<BoardInfo.Category>,
        manager: FragmentManager,
    ) : FragmentStatePagerAdapter(manager) {
        override fun getCount(): Int {
            return categories.size
        }

        // The "all" category has a null id and gets 0, which the fragment reads as no category.
        override fun getItem(position: Int): Fragment = childFragment(categories[position].id ?: 0L)
    }

}
