/*
 * Forwards ad events from the search screen's article list adapter to the activity's view model,
 * passing the activity's dark-mode flag with each log call. Calls to onAdImpression are ignored.
 */
package com.zalrivia.everytime.ui.article.articlelist.search

import com.norteto.data.ad.model.EverytimeAd
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.article.articlelist.ArticleListAdapter
import com.zalrivia.everytime.util.EverytimeAnalyticsUtils.EverytimeFAParam.AdSource.AdSourceType

class SearchAdClickListener(private val activity: SearchArticleListActivity) : ArticleListAdapter.AdEventListener {

  override fun onAdImpression(position: String) {

  }

  override fun onAdTracked(
    adSourceType: AdSourceType,
    position: String,
    identifier: String,
    screenName: String?
  ) {
    activity.viewModel.onAdLoaded(adSourceType, position, identifier, screenName, activity.isDarkMode)
  }

  /**
   * Opens the ad's action first, then logs it under the EVERYTIME source with the given position
   * and identifier.
   */
  override fun onAdClicked(action: EverytimeAd.DefaultAction, position: String, identifier: String?) {
    activity.viewModel.openEverytimeAd(action)
    activity.viewModel.logAdImpression(AdSourceType.EVERYTIME, position, identifier, activity.isDarkMode)
  }

  override fun onAdLinkClicked(url: String?) {
    activity.viewModel.logAdImpression(AdSourceType.NAVER_SEARCH, "et_search_keyword", null, activity.isDarkMode)
    // The log call runs before this line, so a null url is still logged but opens nothing.
    CommonWebViewActivity.WebViewLauncher.start(activity, url ?: return)
  }

}
