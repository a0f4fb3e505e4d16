/*
 * Handles a dialog button on the detail screen. Kind 0 closes the activity. Any other kind opens
 * the system app-details settings page for this package through the activity's intent launcher.
 */
package com.zalrivia.everytime.ui.article.detail

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class AppSettingsListener(
    val activity: ArticleDetailActivity,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                activity.finish()
            }
            else -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + activity.packageName))

                try {
                    activity.intentLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    // If no activity can handle the app-details intent, the launch falls back to
                    // the general manage-applications settings screen.
                    activity.intentLauncher.launch(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
                }
            }
        }
    }

}
