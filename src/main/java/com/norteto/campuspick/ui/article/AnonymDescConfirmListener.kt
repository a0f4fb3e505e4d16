/*
 * On confirming the anonym description dialog, sets the flag that it has been shown, then sends
 * the post at path with true and the progress dialog.
 */
package com.norteto.campuspick.ui.article

import android.app.ProgressDialog
import android.content.DialogInterface

class AnonymDescConfirmListener(
    val activity: CPArticleWriteActivity,
    val path: String,
    val dialog: ProgressDialog
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        activity.appInfo.editor.putBoolean("cp_has_shown_writing_anonym_desc_flag", true)
        activity.sendToServer(path, true, dialog)
    }
}
