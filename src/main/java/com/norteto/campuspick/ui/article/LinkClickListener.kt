/*
 * Opens a clicked text link by firing a VIEW intent on a custom-scheme URI.
 */
package com.norteto.campuspick.ui.article

import android.content.Intent
import android.net.Uri
import com.norteto.campuspick.ui.adapter.ArticleDetailAdapter

class LinkClickListener internal constructor(private val activity: CPArticleDetailActivity) : ArticleDetailAdapter.OnTextClickListener {
    override fun onTextClick(link: String?) {
        // The link is prefixed with the scheme as is; a null link becomes the text null.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("everytimecampuspickweb://$link"))
        activity.startActivity(intent)
    }
}
