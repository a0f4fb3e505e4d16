/*
 * Any button it is attached to calls blockArticleOrUser and ignores which.
 */
package com.norteto.campuspick.ui.article

import android.content.DialogInterface

class ConfirmClickListener(
    private val activity: CPArticleDetailActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.blockArticleOrUser()
    }
}
