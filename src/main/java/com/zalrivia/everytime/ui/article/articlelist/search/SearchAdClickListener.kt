package com.zalrivia.everytime.ui.article.articlelist.search

import com.norteto.data.ad.model.EverytimeAd
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.article.articlelist.ArticleListAdapter
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam.AdSource.AdSourceType

/**
 * Forwards ad callbacks from the search list to the view model, always tagging them with the
 * activity's adScreen.
 */
class SearchAdClickListener(private val activity: SearchArticleListActivity) : ArticleListAdapter.AdEventListener {

  override fun onAdImpression(position: String) {

  }

  override fun onAdTracked(
    adSourceType: AdSourceType,
    position: String,
    identifier: String,
    screenName: String?
  ) {
    activity.viewModel.trackAd(adSourceType, position, identifier, screenName, activity.adScreen)
  }

  override fun onAdClicked(action: EverytimeAd.DefaultAction, position: String, identifier: String?) {
    // The click action is handled before the click is tracked.
    activity.viewModel.onAdClicked(action)
    activity.viewModel.trackAdEvent(
        AdSourceType.EVERYTIME, position, identifier,
        activity.adScreen
    )
  }

  override fun onAdLinkClicked(url: String?) {
    // Link clicks are always tracked as NAVER_SEARCH under the fixed position key
    // "et_search_keyword" with no identifier. The URL then opens in the in-app web view.
    activity.viewModel.trackAdEvent(
      AdSourceType.NAVER_SEARCH, "et_search_keyword", null, activity.adScreen
    )
    CommonWebViewActivity.WebViewLauncher.start(activity, url)
  }

}
