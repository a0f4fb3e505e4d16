/*
 * Hands the text of a clicked link span to an optional URL listener; when no listener is given,
 * clicks do nothing.
 */
package com.norteto.campuspick.ui.adapter.listItem

import android.view.View
import com.norteto.campuspick.utils.PlainClickableSpan

class UrlSpan(
    linkText: String,
    urlListener: ArticleListItem.UrlClickListener?
) : PlainClickableSpan(linkText) {

    private val listener: ArticleListItem.UrlClickListener? = urlListener

    override fun onSpanClick(widget: View, urlString: String) {
        listener?.onUrlClick(urlString)
    }
}
