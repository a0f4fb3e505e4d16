/*
 * Acts on the option chosen for an attached link: either opening it or removing it from the write
 * screen.
 */
package com.norteto.campuspick.ui.article

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import com.norteto.campuspick.databinding.CPWriteAttachLinkBinding
import com.norteto.campuspick.data.model.response.SaveArticleLinkResult
import app.res.StringRes

class AttachLinkMenuListener(
    val menuItemList: Array<String>,
    val activity: CPArticleWriteActivity,
    val linkData: SaveArticleLinkResult.ArticleLink,
    val linkDataBinding: CPWriteAttachLinkBinding
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val op = menuItemList[which]
        if (op == activity.resources.getString(StringRes.cp_open_link)) {
            // The link's url is appended to a custom scheme, so the view intent goes to whatever
            // handler is registered for that scheme.
            val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("everytimecampuspickweb://${linkData.url}"))
            activity.startActivity(webIntent)
        } else if (op == activity.resources.getString(StringRes.cp_remove)) {
            // Removal drops both the view and the attachedLinks entry keyed by the link's id, and
            // hides the container once no links remain, so the views and the map stay in step.
            activity.binding.attachLinkContainer.removeView(linkDataBinding.root)
            activity.attachedLinks.remove(linkData.id)
            activity.binding.attachLinkContainer.visibility =
                if (activity.attachedLinks.size == 0) View.GONE else View.VISIBLE
        }
    }
}
