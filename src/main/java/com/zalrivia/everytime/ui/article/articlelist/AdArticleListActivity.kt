package com.zalrivia.everytime.ui.article.articlelist

import androidx.viewbinding.ViewBinding
import com.zalrivia.everytime.ui.article.articlelist.search.Hilt_SearchArticleListActivity

/**
 * An article list screen that also shows ads (the search screen). VM names the screen's view
 * model type; the list base itself only needs VB.
 */
abstract class AdArticleListActivity<VB : ViewBinding, VM : BaseArticleListViewModel> : Hilt_SearchArticleListActivity<VB>()
