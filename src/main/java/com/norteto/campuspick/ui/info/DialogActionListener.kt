/*
 * Turns a dialog button press into one of five actions, picked by caseIndex, on a target whose
 * type must match that index. Index 0 cancels a JsResult and 1 cancels an SslErrorHandler. Indexes
 * 2 and 3 open this app's system details screen, and any other value opens its notification
 * settings. The cast happens only on click, so a mismatched target shows up then as a
 * ClassCastException. The button index is ignored, so the action is the same whichever button
 * holds the listener.
 */
package com.norteto.campuspick.ui.info

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import com.zalrivia.everytime.ui.MainActivity
import com.zalrivia.everytime.ui.article.articlelist.BaseArticleListActivity
import com.zalrivia.everytime.ui.myinfo.MyInfoActivity

class DialogActionListener(private val target: Any, private val caseIndex: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> {
                val result = target as JsResult
                // Cancelling settles the pending script dialog, so a page's confirm() receives
                // false.
                result.cancel()
            }
            1 -> {
                val handler = target as SslErrorHandler
                handler.cancel()
            }
            2 -> {
                val activity = target as MainActivity

                try {
                    // This action string is the same as
                    // Settings.ACTION_APPLICATION_DETAILS_SETTINGS. When no activity handles it,
                    // the general applications list opens instead.
                    activity.startActivity(
                        Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                            .setData(Uri.parse("package:" + activity.packageName))
                    )
                } catch (anfe: ActivityNotFoundException) {
                    anfe.printStackTrace()
                    activity.startActivity(Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"))
                }
            }
            3 -> {
                val activity = target as BaseArticleListActivity<*>
                try {
                    val intent: Intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.parse("package:" + activity.packageName))
                    // Request code 112 comes back to the activity with the result once the
                    // settings screen closes.
                    activity.startActivityForResult(intent, 112)
                } catch (anfe: ActivityNotFoundException) {
                    activity.startActivityForResult(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), 112)
                }
            }
            else -> {
                val activity = target as MyInfoActivity
                val intent = Intent()

                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(
                    Settings.EXTRA_APP_PACKAGE,
                    activity.packageName
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            }

        }
    }
}
