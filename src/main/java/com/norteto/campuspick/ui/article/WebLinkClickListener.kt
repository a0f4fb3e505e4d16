/*
 * Opens a tapped url from the search results by appending it to a custom scheme and starting a
 * view intent from the search screen.
 */
package com.norteto.campuspick.ui.article

import android.content.Intent
import android.net.Uri
import com.norteto.campuspick.ui.adapter.listItem.ArticleListItem

class WebLinkClickListener(val activity: CPArticleSearchActivity) : ArticleListItem.UrlClickListener {

    override fun onUrlClick(url: String) {
        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("everytimecampuspickweb://$url"))
        activity.startActivity(webIntent)
    }
}
