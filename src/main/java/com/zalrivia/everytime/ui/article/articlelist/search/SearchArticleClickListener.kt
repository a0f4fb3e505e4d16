/*
 * Routes article list taps on the search screen to the activity's view model. A plain click shows
 * the manage dialog for the article, a long click opens its detail and logs an analytics click
 * event, and the load-more row calls loadMore with a null argument.
 */
package com.zalrivia.everytime.ui.article.articlelist.search

import com.zalrivia.everytime.data.model.Article
import com.zalrivia.everytime.ui.article.articlelist.ArticleListAdapter
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam.Index
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam.ItemId
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam.PageName
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam.SearchTerm
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam.TargetIndex
import com.zalrivia.everytime.util.UiClickEvent

class SearchArticleClickListener(private val activity: SearchArticleListActivity) : ArticleListAdapter.ArticleClickListener {

  override fun onArticleClick(article: Article) {
    activity.viewModel.showArticleManageDialog(article)
  }

  override fun onLoadMoreClick() {
    activity.viewModel.loadMore(null)
  }

  override fun onArticleLongClick(article: Article, position: Int) {
    activity.viewModel.openArticleDetail(article, position)
    // Runs after the detail is requested. The same adapter position fills both Index and
    // TargetIndex, and the search term is read from the view model's keyword at click time, so it
    // is whatever keyword is current then.
    activity.firebaseAnalyticsUtils.logEvent(
        UiClickEvent.ArticleSearchClickEvent.ARTICLESEARCH_CLICK,
        SearchTerm(activity.viewModel.keyword),
        ItemId(article.id.toString()), Index(position),
        TargetIndex(position), PageName(activity.boardName)
    )
  }

}
