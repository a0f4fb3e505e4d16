/*
 * Closes the detail activity whenever its dialog is cancelled, for example with the back key.
 */
package com.zalrivia.everytime.ui.article.detail

import android.content.DialogInterface

class CancelFinishListener(val activity: ArticleDetailActivity) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        activity.finish()
    }

}
