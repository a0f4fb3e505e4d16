/*
 * Handles two detail-screen buttons, chosen by the action code. Code 0 runs the comment flow on
 * the article detail screen, passing three gates in order: install prompt, authentication prompt,
 * then posting. Any other code saves the photo currently shown in the photo viewer, checking
 * storage permission first on API levels below 30. As in the other listeners, the activity is cast
 * to the screen each branch expects.
 */
package com.norteto.campuspick.ui.article

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.annotation.IntRange
import app.AppStrings
import com.norteto.campuspick.ui.CPAppInstallActivity
import com.norteto.campuspick.ui.CPBaseActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import util.AndroidUtils

@Suppress("NAME_SHADOWING")
class DetailActionClickListener(
    val activity: CPBaseActivity, @IntRange(from = 0) val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            ID_ACTION_COMMENT -> {
                val activity = activity as CPArticleDetailActivity

                // On such boards nothing is posted; the install screen opens with a title and an
                // lid extra instead.
                if (activity.board.isPickToComment) {
                    val message = activity.getString(AppStrings.cp_app_install_desc_title_3)
                    val intent = Intent(activity, CPAppInstallActivity::class.java)
                    intent.putExtra("title", message)
                    intent.putExtra("lid", "v2_articledetail_comment")
                    activity.startActivity(intent)
                } else if (activity.board.isAuthToComment) {
                    AlertDialog.Builder(activity).setMessage(AppStrings.cp_confirm_needauth_to_comment)
                        .setPositiveButton(
                            AppStrings.cp_ok, ArticleNoticeClickListener(activity, ID_NOTICE_ACTIVITY_APPLY)
                        ).setNegativeButton(AppStrings.cp_cancel, ArticleDialogClickListener(ID_CANCEL)).show()
                } else {
                    val content = activity.binding.etComment.text.toString()
                    // Only a truly empty string is rejected, so text made only of spaces goes
                    // through.
                    if (content.isEmpty()) {
                        activity.showSnackbar(AppStrings.cp_err_empty_content)
                    } else {
                        val dialog = ProgressDialog(activity)
                        dialog.setMessage(activity.getString(AppStrings.cp_msg_posting))
                        // Nothing here dismisses the dialog; it is passed on to
                        // sendCommentToServer.
                        dialog.setCancelable(false)
                        dialog.show()

                        // Anonymous only when the checkbox is checked and isRefreshing is true;
                        // checked with isRefreshing false posts non-anonymously.
                        val plusAnonym = activity.binding.cbAnonym.isChecked && activity.isRefreshing

                        // The first anonymous comment goes through the description step
                        if (plusAnonym && !activity.appInfo.prefs.getBoolean("cp_has_shown_writing_anonym_desc_flag", false)) {
                            // This path runs inside a lifecycleScope coroutine, which is tied to
                            // the activity's lifecycle; the other path calls directly on the click
                            // thread.
                            activity.lifecycleScope.launch {
                                activity.sendCommentToServer(content, true, dialog)
                            }
                        } else {
                            activity.sendCommentToServer(content, plusAnonym, dialog)
                        }
                    }
                }
            }

            else -> {
                val activity = activity as CPPhotoViewActivity
                // Below API 30 writing to shared storage needs WRITE_EXTERNAL_STORAGE; from 30 on
                // the image is saved without a check.
                if (Build.VERSION.SDK_INT < 30) {
                    if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        activity.saveCurrentImage()
                    } else {
                        // Only requests permission; the save is not retried in this method.
                        activity.requestPermissions(CPPhotoViewActivity.storagePermissions, 112314)
                    }
                } else {
                    activity.saveCurrentImage()
                }
            }
        }
    }

    /**
     * Only 0 selects the comment branch; the other two codes are passed to the dialog listeners
     * above.
     */
    private companion object {
        private const val ID_CANCEL = 1
        private const val ID_NOTICE_ACTIVITY_APPLY = 2
        private const val ID_ACTION_COMMENT = 0
    }
}
