/*
 * Opens the options menu for one attached link after hiding the keyboard.
 */
package com.norteto.campuspick.ui.article

import android.app.AlertDialog
import android.view.View
import com.norteto.campuspick.databinding.CPWriteAttachLinkBinding
import com.norteto.campuspick.data.model.response.SaveArticleLinkResult
import app.res.LayoutResources

class AttachLinkClickListener(
    val activity: CPArticleWriteActivity,
    val linkData: SaveArticleLinkResult.ArticleLink,
    val linkDataBinding: CPWriteAttachLinkBinding
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.hideKeyboard()
        val dlg = AlertDialog.Builder(activity)
        // The labels are loaded from the same array resource the dialog displays, so the menu
        // listener can map a tapped index back to its label.
        val menuItemList = activity.resources.getStringArray(LayoutResources.select_link_dialog)
        val menuListener = AttachLinkMenuListener(menuItemList, activity, linkData, linkDataBinding)
        dlg.setItems(LayoutResources.select_link_dialog, menuListener).setOnCancelListener(WriteCancelListener()).show()
    }
}
