/*
 * Handles taps in two list menus, chosen by kind. Kind 0 is the comment menu on the article detail
 * screen with a Comment payload, offering remove or remove-and-report. Any other kind is the
 * notification list menu, whose payload is the notification item to remove. In both, which indexes
 * menuItems and the choice is identified by comparing its text with string resources.
 */
package com.norteto.campuspick.ui.article

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.annotation.IntRange
import androidx.appcompat.app.AppCompatActivity
import app.AppStrings
import com.norteto.campuspick.data.model.Comment
import com.norteto.campuspick.ui.CPDialogClickListener
import com.zalrivia.everytime.ui.notification.NotificationListActivity
import com.zalrivia.everytime.ui.notification.NotificationListItem
import everytime.EverytimeStrings

@Suppress("NAME_SHADOWING")
class MenuItemClickListener(
    val menuItems: Array<String>, val activity: AppCompatActivity, val payload: Any,
    @IntRange(from = 0) val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            ID_MENU_CANCEL -> {
                val activity = activity as CPArticleDetailActivity
                val comment = payload as Comment

                // menuItems has to be the same array the dialog displays, or which points at the
                // wrong option.
                val option = menuItems[which]
                when {
                    option == activity.resources.getString(AppStrings.cp_remove) -> {
                        // Remove goes straight to the activity's confirm dialog, carrying the
                        // comment's id.
                        activity.showConfirmDialogForArticle(AppStrings.cp_confirm_remove_article_by_creator, comment.id)
                    }
                    option == activity.resources.getString(AppStrings.cp_remove_and_report) -> {
                        // OK passes the comment to CommentActionClickListener with code 1; cancel
                        // uses CPDialogClickListener with code 4.
                        AlertDialog.Builder(activity).setMessage(AppStrings.cp_confirm_remove_and_report_article_by_creator)
                            .setPositiveButton(AppStrings.cp_ok, CommentActionClickListener(activity, comment, 1))
                            .setNegativeButton(AppStrings.cp_cancel, CPDialogClickListener(4)).show()
                    }
                }
            }
            else -> {
                val activity = activity as NotificationListActivity
                val item = this.payload as NotificationListItem.NotificationItem

                val option = this.menuItems[which]
                // Any option other than remove is ignored.
                if (option == activity.resources.getString(EverytimeStrings.notification_remove)) {
                    activity.viewModel.removeNotification(item)
                }
            }
        }
    }

    /**
     * Only 0 selects the comment branch; every other kind is the notification menu.
     */
    companion object {
        const val ID_MENU_CANCEL = 0
    }
}
