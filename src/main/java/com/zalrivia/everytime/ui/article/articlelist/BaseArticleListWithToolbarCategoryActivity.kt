package com.zalrivia.everytime.ui.article.articlelist

import com.zalrivia.everytime.ui.article.articlelist.hot.Hilt_HotArticleListActivity

/**
 * The category list screen whose title sits in the toolbar (hot articles). It adds nothing to the
 * category list base; it sits on the hot screen's injection base so that screen is injected.
 */
abstract class BaseArticleListWithToolbarCategoryActivity : Hilt_HotArticleListActivity()
