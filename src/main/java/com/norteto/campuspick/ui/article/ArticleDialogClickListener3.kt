/*
 * Handles a dialog button press, with the action chosen by mode. Mode 0 closes the article detail
 * screen. Any other mode opens this app's details page in system settings, and falls back to the
 * general app list if that screen cannot be resolved. The activity passed in must match the mode,
 * or the cast throws ClassCastException.
 */
package com.norteto.campuspick.ui.article

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.norteto.campuspick.ui.CPBaseActivity

@Suppress("WeakerAccess", "PropertyName", "unused", "FunctionName", "LocalVariableName")
internal class ArticleDialogClickListener3(private val activity: CPBaseActivity, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                (activity as CPArticleDetailActivity).finish()
            }
            else -> {
                activity as CPPhotoViewActivity
                try {
                    activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:${activity.packageName}")))
                } catch (e: ActivityNotFoundException) {
                    activity.startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
                }
            }
        }
    }
}
