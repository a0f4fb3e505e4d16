/*
 * Given a letter box id, builds and shows a platform AlertDialog asking to confirm the unblock;
 * the positive button carries an UnblockLetterBoxAction bound to the view model and that id, and
 * the negative button uses a separate listener.
 */
package com.zalrivia.everytime.ui.chat.blockedletterbox

import android.app.AlertDialog
import android.content.Context
import com.norteto.campuspick.ui.DialogCallbackClickListener
import com.norteto.campuspick.ui.article.ArticleDialogClickListener2
import resources.R

/* compiled from: BlockedLetterBoxListScreen.kt */
internal class UnblockConfirmLambda(
    val context: Context,
    val viewModel: BlockedLetterBoxListViewModel,
) : (Long) -> Unit {

    override fun invoke(id: Long) {
        // The action is created before the dialog, but it is handed only to the positive button's
        // listener.
        val onConfirm = UnblockLetterBoxAction(viewModel, id)
        val builder = AlertDialog.Builder(context)
        builder.setMessage(R.string.confirm_unblock_message)
        builder.setPositiveButton(R.string.unblock, DialogCallbackClickListener(onConfirm, 5))
        builder.setNegativeButton(R.string.cancel, ArticleDialogClickListener2(3))
        // show() creates and displays the dialog in one call; nothing is returned to the caller.
        builder.show()
    }
}
