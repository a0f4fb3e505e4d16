/*
 * A URL span whose click passes the tapped URL string to the holder's urlListener, and does
 * nothing when that listener is null.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.view.View
import com.norteto.campuspick.utils.PlainClickableSpan

class UrlClickableSpan(
    linkText: String,
    val holder: ArticleDetailBodyViewHolder
) : PlainClickableSpan(linkText) {
    public override fun onSpanClick(widget: View, urlString: String) {
        holder.urlListener?.onUrlClick(urlString)
    }
}
