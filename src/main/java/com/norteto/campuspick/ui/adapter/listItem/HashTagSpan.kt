/*
 * Forwards the text of a clicked hashtag span to the search listener, which is held as a nullable
 * hash-tag click listener that the search listener must implement.
 */
package com.norteto.campuspick.ui.adapter.listItem

import android.view.View
import com.norteto.campuspick.ui.community.CPCommunityMenuBoardFragment.SearchClickListener
import com.norteto.campuspick.utils.OrangeClickableSpan

class HashTagSpan(
    searchListener: SearchClickListener,
    linkText: String
) :
    OrangeClickableSpan(linkText) {

    private val listener: ArticleListItem.HashTagClickListener? =
        searchListener

    override fun onSpanClick(widget: View, hashTag: String) {
        listener?.onHashTagClick(hashTag)
    }
}
