/*
 * A hashtag span whose click forwards the tapped tag to the holder's hashTagListener, and does
 * nothing when that listener is null.
 */
package com.norteto.campuspick.ui.adapter.viewHolder

import android.view.View
import com.norteto.campuspick.utils.OrangeClickableSpan

class HashTagClickableSpan(
    linkText: String,
    val holder: ArticleDetailBodyViewHolder
) : OrangeClickableSpan(linkText) {
    override fun onSpanClick(widget: View, hashTag: String) {
        holder.hashTagListener?.onHashTagClick(hashTag)
    }
}
