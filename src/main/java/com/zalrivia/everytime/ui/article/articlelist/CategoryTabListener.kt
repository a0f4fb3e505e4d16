/*
 * Keeps a category tab bar in step with its activity. Selecting a tab stores that category's id on
 * the activity, logs a category click analytics event and styles the tab as selected. Unselecting
 * a tab styles it back. Tabs map to categoryList by position, so the list must follow the tab
 * order.
 */
package com.zalrivia.everytime.ui.article.articlelist

import com.google.android.material.tabs.TabLayout
import com.zalrivia.everytime.data.model.BoardInfo
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils
import com.zalrivia.everytime.util.UiClickEvent
import com.zalrivia.shared.ui.util.getStateData
import databinding.TabIndicatorCategoryBinding

/**
 * 카테고리 Tab 관련
 */
class CategoryTabListener(private val activity: BaseCategoryArticleListActivity, private val categoryList: List<BoardInfo.Category>): TabLayout.OnTabSelectedListener {

    /**
     * Tapping the tab that is already selected does nothing.
     */
    override fun onTabReselected(tab: TabLayout.Tab) { }
    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (tab.customView != null) {
            val customView = tab.customView!!
            with(activity) { TabIndicatorCategoryBinding.bind(customView).updateTabStyle(false) }
        }
    }
    override fun onTabSelected(tab: TabLayout.Tab) {
        // A tab without a custom view is skipped entirely, so it neither changes the selected
        // category nor logs an event.
        if (tab.customView != null) {
            val categoryId = categoryList[tab.position].id
            activity.selectedCategoryId = categoryId
            val customView = tab.customView!!

            val categoryName = categoryList[tab.position].name.value
            // The page name is the board name from the view model's board state when that is
            // present, otherwise the activity title.
            activity.firebaseAnalyticsUtils.logEvent(
                event = UiClickEvent.BoardCategoryClickEvent.BOARD_CATEGORY_CLICK,
                EverytimeAnalyticsUtils.EverytimeFAParam.ItemName(name = categoryName),
                EverytimeAnalyticsUtils.EverytimeFAParam.PageName(
                    name = activity.viewModel.boardFlow.getStateData()?.name?.value
                        ?: activity.title.toString()
                )
            )

            with(activity) { TabIndicatorCategoryBinding.bind(customView).updateTabStyle(true) }
        }
    }

}
