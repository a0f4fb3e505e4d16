/*
 * Serves two dialogs on the article detail screen, fixed by which constructor built it: the first
 * confirms the anonym description and then sends a comment, the second acts on the chosen entry of
 * a comment's menu. Both keep their data in payload and extra as loosely typed fields, so each
 * branch casts them back to the types its constructor stored. The menu branch compares the picked
 * label with string resources to decide whether to open the app install screen, confirm a removal,
 * report, manage, reply or block.
 */
package com.norteto.campuspick.ui.article

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import com.norteto.campuspick.data.model.Comment
import com.norteto.campuspick.ui.CPAppInstallActivity
import com.norteto.campuspick.ui.DialogClickListener
import com.zalrivia.shared.ui.util.KeyboardUtils
import app.res.LayoutResources
import app.res.StringRes
import java.io.Serializable

class ArticleDetailDialogListener : DialogInterface.OnClickListener {
    // 0: confirms the anonym description before sending, otherwise: comment menu
    val branch: Int
    val activity: CPArticleDetailActivity
    /**
     * Holds the comment text for branch 0 or the menu labels for branch 1; both fit Serializable.
     */
    val payload: Serializable
    /**
     * Holds the progress dialog for branch 0 or the selected comment for branch 1.
     */
    val extra: Any

    constructor(activity: CPArticleDetailActivity, text: String, progressDialog: ProgressDialog) {
        branch = 0
        this.activity = activity
        payload = text
        extra = progressDialog
    }

    constructor(menuItems: Array<String>, activity: CPArticleDetailActivity, comment: Comment) {
        branch = 1
        payload = menuItems
        this.activity = activity
        extra = comment
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (branch) {
            0 -> {
                val text = payload as String
                val progressDialog = extra as ProgressDialog
                // The shown flag is written before the comment is sent, with true as the second
                // argument to sendCommentToServer.
                activity.appInfo.editor.putBoolean("cp_has_shown_writing_anonym_desc_flag", true)
                activity.sendCommentToServer(text, true, progressDialog)
            }
            else -> {
                val menuItems = payload as Array<String>
                val comment = extra as Comment
                // which indexes the same array the dialog was built from, so the label matches the
                // tapped row; labels are matched by text, and an entry that matches none of the
                // cases does nothing.
                val op = menuItems[which]
                if (op == activity.resources.getString(StringRes.cp_start_chat)) {
                    val title = activity.getString(StringRes.cp_app_install_desc_title_2)
                    val desc = activity.getString(StringRes.cp_app_install_desc_body_2)
                    val chooseAppIntent = Intent(activity, CPAppInstallActivity::class.java)
                    chooseAppIntent.putExtra("title", title)
                    // The body extra is put only when the string is non-null.
                    if (desc != null) {
                        chooseAppIntent.putExtra("body", desc)
                    }
                    chooseAppIntent.putExtra("lid", "v2_articledetail_message")
                    activity.startActivity(chooseAppIntent)
                } else if (op == activity.resources.getString(StringRes.cp_remove)) {
                    val commentId = comment.id
                    activity.showConfirmDialogForArticle(StringRes.cp_confirm_remove_article, commentId)
                } else if (op == activity.resources.getString(StringRes.cp_report)) {
                    // The reason is picked first; the report then runs in lifecycleScope.
                    activity.showAbuseReasonDialog { abuseReason ->
                        activity.lifecycleScope.launch { activity.reportComment(comment.id, abuseReason) }
                    }
                } else if (op == activity.resources.getString(StringRes.cp_manage_article)) {
                    val mItems = activity.resources.getStringArray(LayoutResources.cp_manage_comment_menu)
                    AlertDialog.Builder(activity).setItems(mItems, MenuItemClickListener(mItems, activity, comment, 0)).show()
                } else if (op == activity.resources.getString(StringRes.child_comment)) {
                    // If the comment box already holds text, a confirmation dialog is shown first;
                    // otherwise the keyboard is shown at once and the child comment hint is set
                    // with this comment's id as the reply target.
                    if (activity.binding.etComment.text.length > 0) {
                        AlertDialog.Builder(activity)
                            .setMessage(StringRes.confirm_leave_without_finishing)
                            .setPositiveButton(StringRes.cp_ok, CommentActionClickListener(activity, comment, 0))
                            .setNegativeButton(StringRes.cp_cancel, DialogClickListener(3))
                            .show()
                    } else {
                        KeyboardUtils.showKeyboard(activity.binding.etComment)
                        activity.setReplyTarget(StringRes.hint_child_comment, comment.id)
                    }
                } else if (op == activity.resources.getString(StringRes.cp_block)) {
                    AlertDialog.Builder(activity)
                        .setMessage(StringRes.cp_confirm_block_post)
                        .setPositiveButton(StringRes.cp_ok, CommentDialogClickListener(0, comment, activity))
                        .setNegativeButton(StringRes.cp_cancel, ArticleDialogClickListener(3))
                        .show()
                }
            }
        }
    }
}
