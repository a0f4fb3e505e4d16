/*
 * Handles one of two clicks, chosen by the id given at construction. Id 0 opens the activity's
 * side drawer, and any other id shows a dialog asking the user to confirm blocking.
 */
package com.zalrivia.everytime.ui.chat.letterbox

import android.app.AlertDialog
import android.view.View
import app.res2.R
import com.norteto.campuspick.ui.DialogCallbackClickListener
import com.norteto.campuspick.ui.article.ArticleDialogClickListener2

class BlockUserClickListener(private val letterBoxActivity: LetterBoxActivity, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (id) {
            0 -> letterBoxActivity.binding.drawerLayout.openDrawer(letterBoxActivity.binding.drawer.root)
            else -> AlertDialog.Builder(letterBoxActivity)
                .setMessage(R.string.confirm_block_message)
                .setPositiveButton(R.string.block, DialogCallbackClickListener(letterBoxActivity, 7))
                .setNegativeButton(R.string.cancel, ArticleDialogClickListener2(5))
                .create().show()
        }
    }
}
