/*
 * Passes the text of a clicked hashtag span, drawn on the dark span base, to the search listener
 * through its non-null hash-tag click interface, so every click reaches it.
 */
package com.norteto.campuspick.ui.adapter.listItem

import android.view.View
import com.norteto.campuspick.ui.community.CPCommunityMenuBoardFragment.SearchClickListener
import com.norteto.campuspick.utils.DarkClickableSpan

class PlainHashTagSpan(
    searchListener: SearchClickListener,
    linkText: String
) :
    DarkClickableSpan(linkText) {
    private val listener: ArticleListItem.HashTagClickListener = searchListener

    override fun onSpanClick(view: View, s: String) {
        listener.onHashTagClick(s)
    }
}
