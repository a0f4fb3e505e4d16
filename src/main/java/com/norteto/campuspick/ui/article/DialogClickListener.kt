/*
 * One dialog click handler serving four dialogs, selected by kind, with untyped first and second
 * arguments whose meaning depends on kind. Admin options take the item array and the detail
 * screen, insert-link takes the write screen and a ContainerBinding, reply takes a search binding
 * and the article detail screen, and any other kind takes a letterbox event and its screen. A kind
 * paired with the wrong arguments throws ClassCastException on click. The admin branch alone reads
 * which, as an index into its items.
 */
package com.norteto.campuspick.ui.article

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.widget.EditText
import androidx.annotation.IntRange
import app.AppStrings
import app.ui.binding.ContainerBinding
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.google.android.material.snackbar.Snackbar
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.chat.letterbox.LetterBoxActivity
import com.zalrivia.everytime.ui.chat.letterbox.LetterBoxEvent
import app.databinding.SearchScreenBinding
import everytime.EverytimeStrings
import util.AndroidUtils

@Suppress("NAME_SHADOWING")
class DialogClickListener(
    @IntRange(from = 0) val kind: Int, val first: Any, val second: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            ID_DIALOG_ADMIN_OPTION -> {
                val items = first as Array<String>
                val activity = second as CPArticleDetailActivity

                // Options are matched by their displayed text against string resources, so item
                // order does not matter but the text must match exactly; text matching none of the
                // three does nothing.
                val option = items[which]
                when {
                    option == activity.resources.getString(AppStrings.cp_setnotice) -> {
                        AlertDialog.Builder(activity).setMessage(AppStrings.cp_confirm_setnotice)
                            .setPositiveButton(AppStrings.cp_ok, ArticleNoticeClickListener(activity, 3))
                            .setNegativeButton(AppStrings.cp_cancel, ArticleDialogClickListener(2)).show()
                    }
                    option == activity.resources.getString(AppStrings.cp_remove) -> {
                        activity.showConfirmDialog(AppStrings.cp_confirm_remove_article_by_creator)
                    }
                    option == activity.resources.getString(AppStrings.cp_remove_and_report) -> {
                        AlertDialog.Builder(activity).setMessage(AppStrings.cp_confirm_remove_and_report_article_by_creator)
                            .setPositiveButton(AppStrings.cp_ok, RemoveArticleClickListener(activity, 1))
                            .setNegativeButton(AppStrings.cp_cancel, ArticleDialogClickListener2(0)).show()
                    }

                }
            }
            ID_DIALOG_INSERT_LINK -> {
                val activity = first as CPArticleWriteActivity
                val inputBinding = second as ContainerBinding

                activity.hideKeyboard()
                // frameChild must be the EditText placed there by ArticleActionClickListener.
                val link = (inputBinding.frameChild as EditText).text.toString()

                val progressDialog = ProgressDialog(activity)
                progressDialog.setMessage(activity.getString(AppStrings.cp_msg_processing))
                progressDialog.setCancelable(false)
                // The progress dialog is shown before any check, so each path below either
                // dismisses it or hands it to LinkUploadListener.
                progressDialog.show()

                if (link.isNotEmpty()) {
                    // The limit is 20: with 19 links one more is accepted, and with 20 the new
                    // link is refused with a snackbar.
                    if (activity.attachedLinks.size >= LINK_INSERT_MAX_LEN) {
                        progressDialog.dismiss()
                        // If the bottom layout is null the dialog is still dismissed, but no
                        // message appears.
                        activity.binding.bottomLayout?.let {
                            val root = it
                            val snackbar = Snackbar.make(root, root.context.getString(AppStrings.cp_err_insert_link_limit), Snackbar.LENGTH_SHORT)
                            snackbar.setDuration(Snackbar.LENGTH_SHORT)
                            snackbar.setAnchorView(root)
                            snackbar.show()
                        }
                    } else {
                        // The upload runs in a coroutine; LinkUploadListener dismisses the
                        // progress dialog when it reports done.
                        activity.lifecycleScope.launch {
                            activity.uploadLinkTask(link, LinkUploadListener(progressDialog, activity))
                        }
                    }
                } else {
                    // An empty link only closes the progress dialog.
                    progressDialog.dismiss()
                }
            }
            // Resets the comment field to its plain state: text cleared, default hint back, focus
            // listener removed.
            ID_DIALOG_REPLY -> {
                val binding = first as SearchScreenBinding
                val activity = second as ArticleDetailActivity

                binding.editText.setText("")
                binding.editText.setHint(EverytimeStrings.hint_comment)
                binding.editText.onFocusChangeListener = null

                // Clears the parent comment id held by the view model.
                activity.viewModel.parentCommentId = null
            }
            else -> {
                val event = first as LetterBoxEvent
                val activity = second as LetterBoxActivity
                // The event must be a ShowAlertDialogEvent or the cast throws; the screen closes
                // only when withFinish is set.
                if ((event as LetterBoxEvent.ShowAlertDialogEvent).withFinish) {
                    activity.finish()
                }
            }
        }
    }

    /**
     * The three codes are public for callers; a kind of 3 or higher goes to the letterbox branch.
     */
    companion object {
        const val ID_DIALOG_ADMIN_OPTION = 0
        const val ID_DIALOG_INSERT_LINK = 1
        const val ID_DIALOG_REPLY = 2

        private const val LINK_INSERT_MAX_LEN = 20
    }
}
