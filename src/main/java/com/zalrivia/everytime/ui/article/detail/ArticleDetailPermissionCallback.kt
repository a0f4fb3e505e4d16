/*
 * Handles the result of a multi-permission request by checking storagePermissions again with
 * Preconditions.hasPermissions. When they are all granted, nothing happens; otherwise the next
 * step depends on whether Android will still show a rationale for each permission.
 */
package com.zalrivia.everytime.ui.article.detail

import android.app.AlertDialog

import androidx.activity.result.ActivityResultCallback

import app.keyinput.Preconditions
import res.R

class ArticleDetailPermissionCallback(val activity: ArticleDetailActivity) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        val storagePermissions = ArticleDetailActivity.storagePermissions
        activity.apply {
            run {

                if (!Preconditions.hasPermissions(activity, storagePermissions)) {
                    // shouldShowRequestPermissionRationale is false for a permission the system
                    // will no longer prompt for. If any permission is in that state, a
                    // non-cancelable dialog offers the settings screen or cancel and closes only
                    // through one of its buttons. If every permission could still be asked, the
                    // activity finishes.
                    if (storagePermissions.any { !activity.shouldShowRequestPermissionRationale(it) }
                    ) {
                        AlertDialog.Builder(this)
                            .setMessage(R.string.err_required_storage_permission_to_upload_image)
                            .setCancelable(false)
                            .setPositiveButton(
                                R.string.settings,
                                AppSettingsListener(activity, 1)
                            )
                            .setNegativeButton(R.string.cancel,
                                ArticleDetailActionListener(activity, 2)
                            )
                            .show()
                    } else {
                        finish()
                    }
                }
            }
        }
    }
}
