/*
 * Models the search screen's result: a media ad, an empty result with optional keyword ads, or
 * idle. The data classes' toString labels use Show names, not class names.
 */
package com.zalrivia.everytime.ui.article.articlelist.search

import com.norteto.data.ad.model.KeywordAd
import com.norteto.data.ad.model.SearchAd

sealed interface SearchViewState {

  data class MediaAdResult(val ad: SearchAd.Advertisement) : SearchViewState {
    override fun toString(): String {
      return "ShowMediaAd(ad=$ad)"
    }
  }

  data class EmptyResult(val keywordAdList: List<KeywordAd>?) : SearchViewState {
    override fun toString(): String {
      return "ShowEmptyView(keywordAdList=$keywordAdList)"
    }
  }

  object IdleState : SearchViewState
}
