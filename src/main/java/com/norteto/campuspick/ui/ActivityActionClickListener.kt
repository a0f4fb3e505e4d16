/*
 * Handles a dialog button for an activity host, with action choosing the behaviour. Three branches
 * open the system settings page for this app, and the others start an auth redirect, finish the
 * activity or remove a chat room. The constructor accepts any AppCompatActivity, but each branch
 * casts it to one concrete activity type, so a mismatched pair throws ClassCastException on click.
 * Each settings launch tries the app's own details screen through a package: URI and falls back to
 * the general application list when no activity handles that intent.
 */
package com.norteto.campuspick.ui

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.zalrivia.everytime.ui.CommonWebViewActivity
import com.zalrivia.everytime.ui.article.articlelist.board.BoardArticleListActivity
import com.zalrivia.everytime.ui.article.detail.ArticleDetailActivity
import com.zalrivia.everytime.ui.chat.chatroom.setting.ChatRoomSettingActivity
import com.zalrivia.everytime.ui.etc.BarcodeScannerActivity

class ActivityActionClickListener(val activity: AppCompatActivity, val action: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            0 -> {
                // Only this branch uses startActivityForResult, with request code 11253, so this
                // host gets a result callback when the user returns from settings.
                activity as CPCommonWebViewActivity
                try {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        .setData(Uri.parse("package:${activity.packageName}"))
                    activity.startActivityForResult(intent, 11253)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    // The fallback reuses request code 11253, so the result callback cannot tell
                    // which settings screen was shown.
                    activity.startActivityForResult(
                        Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"),
                        11253
                    )
                }
            }
            1 -> {
                activity as CommonWebViewActivity
                try {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        .setData(Uri.parse("package:${activity.packageName}"))
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"))
                }
            }
            2 -> {
                activity as BoardArticleListActivity
                // Passes the relative path "/auth" to CommonWebViewActivity.startRedirect, with
                // the board activity as the starting context.
                CommonWebViewActivity.startRedirect(activity, "/auth")
            }
            3 -> {
                activity as ArticleDetailActivity
                activity.finish()
            }
            // The cast and the removeRoom call happen in one expression; the click itself is the
            // only confirmation before removal.
            4 -> {
                (activity as ChatRoomSettingActivity).removeRoom()
            }
            else -> {
                // Every action outside 0 to 4, including negative values, lands here.
                activity as BarcodeScannerActivity
                // The launch is guarded; the application list is the fallback
                try {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        .setData(Uri.parse("package:${activity.packageName}"))
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"))
                }
            }
        }
    }
}
