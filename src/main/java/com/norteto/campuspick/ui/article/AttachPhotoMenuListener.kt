/*
 * Handles the chosen option for an attached image: editing its caption on a separate screen, or
 * removing the image.
 */
package com.norteto.campuspick.ui.article

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.norteto.campuspick.data.model.AttachData
import app.res.StringRes

class AttachPhotoMenuListener(
    val menuItemList: Array<String>,
    val activity: CPArticleWriteActivity,
    val attachId: Long,
    val path: String,
    val attachData: AttachData,
    val newImageView: ImageView
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val op = menuItemList[which]
        if (op == activity.resources.getString(StringRes.cp_add_photo_caption)) {
            val caption = attachData.caption
            val addCaptionIntent = Intent(activity, CPAddAttachCaptionActivity::class.java)
            addCaptionIntent.putExtra("id", attachId)
            addCaptionIntent.putExtra("path", path)
            addCaptionIntent.putExtra("caption", caption)
            // The current caption is sent along so the caption screen starts from it, while id and
            // path identify the image.
            activity.pickImageLauncher.launch(addCaptionIntent)
        } else if (op == activity.resources.getString(StringRes.cp_remove)) {
            // Removing takes the view out of leftLayout and the data out of attachedImages, and
            // hides the attachment area only once the last image is gone.
            activity.binding.leftLayout.removeView(newImageView)
            val imgs = activity.attachedImages
            imgs.remove(attachData)
            if (imgs.size == 0) {
                activity.binding.attachContainer.visibility = View.GONE
            }
        }
    }
}
