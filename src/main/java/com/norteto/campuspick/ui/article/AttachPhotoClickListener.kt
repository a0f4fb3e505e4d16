/*
 * Shows the photo options menu for one attached image once the keyboard is hidden, handing the
 * image's id, path, data and view on to the menu listener.
 */
package com.norteto.campuspick.ui.article

import android.app.AlertDialog
import android.view.View
import android.widget.ImageView
import com.norteto.campuspick.data.model.AttachData
import app.res.LayoutResources

class AttachPhotoClickListener(
    val activity: CPArticleWriteActivity,
    val attachId: Long,
    val path: String,
    val attachData: AttachData,
    val newImageView: ImageView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.hideKeyboard()
        val dlg = AlertDialog.Builder(activity)
        // Read from the same array resource that is given to setItems, so tapped indexes line up
        // with these labels.
        val menuItemList = activity.resources.getStringArray(LayoutResources.cp_select_photo_dialog)
        val menuListener = AttachPhotoMenuListener(menuItemList, activity, attachId, path, attachData, newImageView)
        dlg.setItems(LayoutResources.cp_select_photo_dialog, menuListener)
        dlg.setOnCancelListener(WriteCancelListener())
        dlg.show()
    }
}
