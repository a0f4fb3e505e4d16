/*
 * Closes the owning article list activity whenever the dialog it is attached to is cancelled.
 */
package com.zalrivia.everytime.ui.article.articlelist

import android.content.DialogInterface

class DialogCancelListener(private val activity: BaseArticleListActivity<*>) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        activity.finish()
    }
}
